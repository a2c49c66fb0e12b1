/*
 * Shows one Facebook Audience Network native ad. Every constructor inflates the same layout into
 * this frame and caches its child views, and loadViewWithAd then fills those views from a
 * NativeAd. The cached fields are only usable after initView has run, which each constructor does.
 */
package com.brironix.weather.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.brironix.weather.R;

public class WallFBAdView extends FrameLayout {

    RelativeLayout linAdContent;

    TextView nativeAdTitle;
    TextView nativeAdBody;
    ImageView nativeAdImg;
    Button nativeAdCallToAction;

    public WallFBAdView(Context context) {
        super(context);
        initView();
    }

    public WallFBAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WallFBAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root with attachToRoot true adds the inflated layout as children of this
        // frame, so the findViewById calls below search it.
        layoutInflater.inflate(R.layout.view_wall_ad, this, true);

        linAdContent = (RelativeLayout) findViewById(R.id.lin_ad_content);
        nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        nativeAdImg = (ImageView) findViewById(R.id.native_ad_img);
        nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
    }

    public void loadViewWithAd(NativeAd ad) {
        try {
            // Clearing the image first means a reused view does not keep showing the previous ad's
            // picture before the new cover image is set.
            nativeAdImg.setImageBitmap(null);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            nativeAdTitle.setText(ad.getAdTitle());
            nativeAdBody.setText(ad.getAdBody());

            NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), nativeAdImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLinAdContentTrans() {
        try {
            // Resource id 0 removes the background, and any error here is ignored.
            linAdContent.setBackgroundResource(0);
        } catch (Throwable ignored) {}
    }
}
