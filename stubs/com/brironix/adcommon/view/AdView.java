package com.brironix.adcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brironix.adcommon.AdListener;

/**
 * Stand-in for the ad layer's native ad view: ads are not served, so every request answers
 * "no ad" through AdListener.onError and the view shows nothing.
 */
public class AdView extends FrameLayout
{

  private AdListener listener;

  public AdView(Context context)
  {
	super(context);
  }

  public AdView(Context context, AttributeSet attrs)
  {
	super(context, attrs);
  }

  public void setOnAdListener(AdListener listener)
  {
	this.listener = listener;
  }

  public void requestAd(boolean preload, String position, boolean adFree, ViewGroup container)
  {
	post(() -> {
	  if (listener != null)
		listener.onError(null, "no ad");
	});
  }

  public void resume()
  {
  }

  public void pause()
  {
  }

  public void destory()
  {
  }
}
