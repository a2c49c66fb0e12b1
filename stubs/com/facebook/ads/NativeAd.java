package com.facebook.ads;

import android.widget.ImageView;

/**
 * Stand-in for Facebook Audience Network's native ad (not served): no ad is ever loaded, so an
 * ad holds no text and no cover image.
 */
public class NativeAd
{

  public static class Image
  {
  }

  public String getAdCallToAction()
  {
	return null;
  }

  public String getAdTitle()
  {
	return null;
  }

  public String getAdBody()
  {
	return null;
  }

  public Image getAdCoverImage()
  {
	return null;
  }

  public static void downloadAndDisplayImage(Image image, ImageView view)
  {
  }
}
