package com.brironix.adcommon.entity;

/** One native ad of the ad layer. */
public interface NativeAdInterf
{

  int priority();

  String getId();

  String getAdTitle();

  void unregisterView();

  void destroy();
}
