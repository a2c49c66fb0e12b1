/*
 * Gives each subscriber the bitmap passed at construction and then completes; every subscriber
 * receives the same instance, without copying or checks.
 */
package com.brironix.rxkit.subscribe;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

/** Emits one bitmap, then completes. */
public class BitmapOnSubscribe implements Observable.OnSubscribe< Bitmap >
{

  private final Bitmap bitmap;

  public BitmapOnSubscribe(Bitmap bitmap)
  {
	this.bitmap = bitmap;
  }

  @Override
  public void call(Subscriber< ? super Bitmap > subscriber)
  {
	subscriber.onNext(bitmap);
	subscriber.onCompleted();
  }
}
