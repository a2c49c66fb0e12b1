/*
 * Links LockerSettingActivity's fields and click handlers to views in its layout, and later undoes
 * that link. bind looks up each view by id, stores it on the activity and attaches debounced click
 * listeners that call the activity's handler methods. Each view that gets a listener is recorded
 * on the unbinder so unbind can remove the listener again. Several clickable rows are looked up as
 * optional, so a layout without them still binds. unbind is meant to be called once after bind; a
 * second call throws.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class LockerSettingActivity$$ViewBinder<T extends LockerSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound.
    LockerSettingActivity$$ViewBinder.LockerSettingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView converts the found view to the field's declared type, here Toolbar; the text
    // strings only feed the error message when the view is absent.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.btnBack = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.switchLocker = finder.castView(finder.findRequiredView(source, R.id.switch_locker, "field 'switchLocker'"), R.id.switch_locker, "field 'switchLocker'");
    target.switchGestureUnlock = finder.castView(finder.findRequiredView(source, R.id.switch_gesture_unlock, "field 'switchGestureUnlock'"), R.id.switch_gesture_unlock, "field 'switchGestureUnlock'");
    target.switchSound = finder.castView(finder.findRequiredView(source, R.id.switch_sound, "field 'switchSound'"), R.id.switch_sound, "field 'switchSound'");
    target.switchShowWeather = finder.castView(finder.findRequiredView(source, R.id.switch_show_weather, "field 'switchShowWeather'"), R.id.switch_show_weather, "field 'switchShowWeather'");
    target.tvGeneralSettingTitle = finder.castView(finder.findRequiredView(source, R.id.tv_general_setting_title, "field 'tvGeneralSettingTitle'"), R.id.tv_general_setting_title, "field 'tvGeneralSettingTitle'");
    // A required row: its listener is set with no null check, and clearViews clears it
    // unconditionally as well.
    view = finder.findRequiredView(source, R.id.ly_setting_datetime, "field 'lySettingDateTimeFormat'");
    target.lySettingDateTimeFormat = view;
    unbinder.dateTimeView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingDateFormatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_switch_gesture_unlock, "field 'lyGestureUnlock'");
    target.lyGestureUnlock = view;
    unbinder.gestureUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchGestureUnlickClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_setting_voice, "field 'lySettingVoice'");
    target.lySettingVoice = view;
    unbinder.voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchVoice();
      }
    });
    target.tvUnlockPattern = finder.castView(finder.findRequiredView(source, R.id.tv_unlock_pattern, "field 'tvUnlockPattern'"), R.id.tv_unlock_pattern, "field 'tvUnlockPattern'");
    target.tvCurrentPattern = finder.castView(finder.findRequiredView(source, R.id.tv_current_pattern, "field 'tvCurrentPattern'"), R.id.tv_current_pattern, "field 'tvCurrentPattern'");
    // An optional lookup returns null when the layout lacks the id. Then no listener is set and
    // the unbinder field stays null, which clearViews checks for.
    view = finder.findOptionalView(source, R.id.ly_system_locker, null);
    if (view != null) {
      unbinder.systemLockerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSetupSystemLockerSettingClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ly_switch_locker, null);
    if (view != null) {
      unbinder.switchLockerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchLockerClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ly_show_weather, null);
    if (view != null) {
      unbinder.weatherView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchLockerWeather();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ly_select_wallpaper, null);
    if (view != null) {
      unbinder.wallpaperView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSelectImgClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ly_switch_unlock_pattern, null);
    if (view != null) {
      unbinder.unlockPatternView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUnlockPatternClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ly_select_notification_set, null);
    if (view != null) {
      unbinder.notificationSetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSelectImgNotificationSetClick();
        }
      });
    }
    // The list holds the rows that are shown or hidden together with the locker state. Its entries
    // are looked up as required, so the wallpaper, notification and weather rows must exist in the
    // layout even though their click bindings above are optional.
    target.lockSettingViews = Utils.listOf(finder.findRequiredView(source, R.id.tv_general_setting_title, "field 'lockSettingViews'"), finder.findRequiredView(source, R.id.ly_setting_datetime, "field 'lockSettingViews'"), finder.findRequiredView(source, R.id.ly_switch_gesture_unlock, "field 'lockSettingViews'"), finder.findRequiredView(source, R.id.ly_setting_voice, "field 'lockSettingViews'"), finder.findRequiredView(source, R.id.ly_select_wallpaper, "field 'lockSettingViews'"), finder.findRequiredView(source, R.id.ly_select_notification_set, "field 'lockSettingViews'"), finder.findRequiredView(source, R.id.ly_show_weather, "field 'lockSettingViews'"));
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return an unbinder that clears more fields.
   */
  protected LockerSettingActivity$$ViewBinder.LockerSettingUnbinder<T> createUnbinder(T target) {
    return new LockerSettingActivity$$ViewBinder.LockerSettingUnbinder<>(target);
  }

  /**
   * Keeps the activity and each view that got a click listener, so unbinding can detach the
   * listeners and null the activity's fields.
   */
  protected static class LockerSettingUnbinder<T extends LockerSettingActivity> implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already cleared.
     */
    private T target;

    View dateTimeView;

    View gestureUnlockView;

    View voiceView;

    /**
     * This field and the five below it stay null when their optional view was missing at bind
     * time.
     */
    View systemLockerView;

    View switchLockerView;

    View weatherView;

    View wallpaperView;

    View unlockPatternView;

    View notificationSetView;

    protected LockerSettingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call would otherwise reach clearViews with a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The views are cleared before the target reference is dropped, because clearViews writes
      // through the target.
      clearViews(target);
      target = null;
    }

    /**
     * Removes each listener so the views no longer call into the activity, then nulls every bound
     * field, ending with the row list.
     */
    protected void clearViews(T target) {
      target.toolbar = null;
      target.btnBack = null;
      target.switchLocker = null;
      target.switchGestureUnlock = null;
      target.switchSound = null;
      target.switchShowWeather = null;
      target.tvGeneralSettingTitle = null;
      // These three views were bound as required, so they are non-null after a successful bind.
      dateTimeView.setOnClickListener(null);
      target.lySettingDateTimeFormat = null;
      gestureUnlockView.setOnClickListener(null);
      target.lyGestureUnlock = null;
      voiceView.setOnClickListener(null);
      target.lySettingVoice = null;
      target.tvUnlockPattern = null;
      target.tvCurrentPattern = null;
      if(systemLockerView != null) {
        systemLockerView.setOnClickListener(null);
      }
      if(switchLockerView != null) {
        switchLockerView.setOnClickListener(null);
      }
      if(weatherView != null) {
        weatherView.setOnClickListener(null);
      }
      if(wallpaperView != null) {
        wallpaperView.setOnClickListener(null);
      }
      if(unlockPatternView != null) {
        unlockPatternView.setOnClickListener(null);
      }
      if(notificationSetView != null) {
        notificationSetView.setOnClickListener(null);
      }
      target.lockSettingViews = null;
    }
  }
}
