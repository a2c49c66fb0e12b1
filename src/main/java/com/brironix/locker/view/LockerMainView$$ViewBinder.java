/*
 * Connects a LockerMainView's fields to views in its layout and wires three click handlers, with
 * Butter Knife's Finder looking each view up by resource id and casting it to the field's type.
 * bind fills the fields in one pass and returns an InnerUnbinder that records the clickable views;
 * its unbind later nulls the same fields and detaches those listeners, and works only once. A
 * required view that is missing or of the wrong type makes bind throw, while tv_locker_city is
 * optional.
 */
package com.brironix.locker.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.R;

public class LockerMainView$$ViewBinder<T extends LockerMainView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field for the Finder's error message when the view is absent or cannot
    // be cast.
    target.content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.btn_camera = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'"), R.id.btn_camera, "field 'btn_camera'");
    // The looked-up view is kept in view so one object is cast into the field, saved on the
    // unbinder and given the listener.
    view = (View) finder.findRequiredView(source, R.id.btn_wallpaper, "field 'btn_wallpaper'");
    target.btn_wallpaper = (ImageView) finder.castView(view, R.id.btn_wallpaper, "field 'btn_wallpaper'");
    unbinder.viewWallpaper = view;
    // DebouncingOnClickListener ignores any click arriving before a re-enable task, posted by the
    // previous click, has run, so a rapid double tap reaches onBtnWallpaperClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnWallpaperClick();
      }
    });
    target.tvWeatherStr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_weather_str, "field 'tvWeatherStr'"), R.id.tv_weather_str, "field 'tvWeatherStr'");
    target.rl_lockermessageview = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_lockermessageview, "field 'rl_lockermessageview'"), R.id.rl_lockermessageview, "field 'rl_lockermessageview'");
    target.rl_battery_right_top = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_battery_right_top, "field 'rl_battery_right_top'"), R.id.rl_battery_right_top, "field 'rl_battery_right_top'");
    view = (View) finder.findRequiredView(source, R.id.btn_locker_setting, "field 'btn_locker_setting'");
    target.btn_locker_setting = (ImageView) finder.castView(view, R.id.btn_locker_setting, "field 'btn_locker_setting'");
    // Recorded so unbind can remove the settings listener; clicks go to onGoSettingClick with the
    // same debouncing.
    unbinder.viewLockerSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGoSettingClick();
      }
    });
    // btnTheme is bound as a field only; this binder wires no click for it.
    target.btnTheme = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_locker_theme_switch, "field 'btnTheme'"), R.id.btn_locker_theme_switch, "field 'btnTheme'");
    target.viewStub = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'"), R.id.view_stub, "field 'viewStub'");
    target.imgBlur = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_blur, "field 'imgBlur'"), R.id.img_blur, "field 'imgBlur'");
    target.ll_weather_tip = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_weather_tip, "field 'll_weather_tip'"), R.id.ll_weather_tip, "field 'll_weather_tip'");
    target.icon_game_tip_left_long = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_game_tip_left_long, "field 'icon_game_tip_left_long'"), R.id.icon_game_tip_left_long, "field 'icon_game_tip_left_long'");
    target.icon_tip_weather_long = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_tip_weather_long, "field 'icon_tip_weather_long'"), R.id.icon_tip_weather_long, "field 'icon_tip_weather_long'");
    target.ll_game_tip = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_game_tip, "field 'll_game_tip'"), R.id.ll_game_tip, "field 'll_game_tip'");
    target.imgGameTips = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_game_tip_news, "field 'imgGameTips'"), R.id.icon_game_tip_news, "field 'imgGameTips'");
    target.imgGameTipsArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_game_tip_left, "field 'imgGameTipsArrow'"), R.id.icon_game_tip_left, "field 'imgGameTipsArrow'");
    target.icon_news_tip_stick = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_news_tip_stick, "field 'icon_news_tip_stick'"), R.id.icon_news_tip_stick, "field 'icon_news_tip_stick'");
    // No cast here because showWallpaperDot is a plain View.
    target.showWallpaperDot = (View) finder.findRequiredView(source, R.id.view_wallpaper_dot, "field 'showWallpaperDot'");
    target.viewStubWallpaperTip = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.view_stub_wallpaper_tip, "field 'viewStubWallpaperTip'"), R.id.view_stub_wallpaper_tip, "field 'viewStubWallpaperTip'");
    target.view_stub_locker_theme_tip = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.view_stub_locker_theme_tip, "field 'view_stub_locker_theme_tip'"), R.id.view_stub_locker_theme_tip, "field 'view_stub_locker_theme_tip'");
    target.locker_style = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.locker_style, "field 'locker_style'"), R.id.locker_style, "field 'locker_style'");
    target.linBatteryAdContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_battery_ad_content, "field 'linBatteryAdContent'"), R.id.lin_battery_ad_content, "field 'linBatteryAdContent'");
    // adView takes the view under R.id.charing_ad, which must be an AdView or the cast in bind
    // fails.
    target.adView = (AdView) finder.castView((View) finder.findRequiredView(source, R.id.charing_ad, "field 'adView'"), R.id.charing_ad, "field 'adView'");
    target.tv_logo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logo, "field 'tv_logo'"), R.id.tv_logo, "field 'tv_logo'");
    // Optional lookup: a layout without tv_locker_city binds without error, viewLockerCity stays
    // null, and onGoWeatherAppClick is never wired.
    view = (View) finder.findOptionalView(source, R.id.tv_locker_city, null);
    if (view != null) {
      unbinder.viewLockerCity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onGoWeatherAppClick();
        }
      });
    }
    // The caller must keep this unbinder; it is the only way to clear these fields and listeners
    // later.
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
  /**
   * target doubles as the already-unbound marker; the three View fields exist so listeners can be
   * detached from the exact objects bind wired.
   */
  protected static class InnerUnbinder<T extends LockerMainView> implements Unbinder {
    private T target;
    View viewWallpaper;
    View viewLockerSetting;
    View viewLockerCity;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A second unbind throws, since the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * viewWallpaper and viewLockerSetting are non-null after any bind that returned, as both come
     * from required lookups, so they are used without checks.
     */
    protected void unbind(T target) {
      ((T) target).content = null;
      ((T) target).btn_camera = null;
      // Detaching drops the anonymous listener's captured reference to target, so the button no
      // longer keeps the LockerMainView reachable.
      viewWallpaper.setOnClickListener(null);
      ((T) target).btn_wallpaper = null;
      ((T) target).tvWeatherStr = null;
      ((T) target).rl_lockermessageview = null;
      ((T) target).rl_battery_right_top = null;
      viewLockerSetting.setOnClickListener(null);
      ((T) target).btn_locker_setting = null;
      ((T) target).btnTheme = null;
      ((T) target).viewStub = null;
      ((T) target).imgBlur = null;
      ((T) target).ll_weather_tip = null;
      ((T) target).icon_game_tip_left_long = null;
      ((T) target).icon_tip_weather_long = null;
      ((T) target).ll_game_tip = null;
      ((T) target).imgGameTips = null;
      ((T) target).imgGameTipsArrow = null;
      ((T) target).icon_news_tip_stick = null;
      ((T) target).showWallpaperDot = null;
      ((T) target).viewStubWallpaperTip = null;
      ((T) target).view_stub_locker_theme_tip = null;
      ((T) target).locker_style = null;
      ((T) target).linBatteryAdContent = null;
      ((T) target).adView = null;
      ((T) target).tv_logo = null;

      // Mirrors the optional lookup in bind: no city view means no listener to remove.
      if (viewLockerCity != null) {
        viewLockerCity.setOnClickListener(null);
      }
    }
  }
}
