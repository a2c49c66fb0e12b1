package com.brironix.adcommon.fotoad;

import android.content.Context;

import com.brironix.adcommon.entity.AbsNativeAd;

/**
 * Stand-in for the ad layer's picture (promotion) ad: ads are not served, so a load answers
 * "no ad" through the listener and there is never a picture.
 */
public class NativeAd extends AbsNativeAd
{

  public NativeAd(Context context, String id)
  {
	super(context, id);
  }

  public void loadAd()
  {
	if (listener != null)
	  listener.onError(this, "no ad");
  }

  public String getImageUrl()
  {
	return null;
  }

  @Override
  public int priority()
  {
	return 0;
  }

  @Override
  public String getAdTitle()
  {
	return null;
  }

  @Override
  public void unregisterView()
  {
  }
}
