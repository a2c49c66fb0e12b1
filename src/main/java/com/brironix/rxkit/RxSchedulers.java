package com.brironix.rxkit;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers
{

  /** Work on the io pool, results on the main thread. */
  public static < T > Observable.Transformer< T, T > applySchedulers()
  {
	return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  public static Scheduler mainThread()
  {
	return AndroidSchedulers.mainThread();
  }
}
