package com.brironix.adcommon;

import com.brironix.adcommon.entity.AbsNativeAd;

/**
 * Stand-in for the ad layer's listener (ads are not served: the stand-in AdView only ever
 * reports "no ad" through onError).
 */
public interface AdListener
{

  void onError(AbsNativeAd ad, Object error);

  void onAdLoaded(AbsNativeAd ad);

  void onClickAd(AbsNativeAd ad);
}
