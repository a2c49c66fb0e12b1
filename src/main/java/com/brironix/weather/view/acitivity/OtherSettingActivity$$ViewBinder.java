/*
 * Binds the settings screen's views to fields on an OtherSettingActivity and hooks its clickable
 * rows to the activity's click handlers, then hands back an unbinder that undoes all of it. bind()
 * looks up every required view and fails if any is missing from the layout. The unlock-pattern and
 * system-locker rows are optional and are wired only when the layout has them. Each clickable row
 * is recorded in the unbinder so that unbind() can later clear its listener and null the
 * activity's view fields.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class OtherSettingActivity$$ViewBinder<T extends OtherSettingActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable row found below can be stored in it for
    // later cleanup.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the error ButterKnife raises when the id is absent;
    // castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.other_btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.other_btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tem_unit, "field 'temUnit'");
    target.temUnit = finder.castView(view, R.id.tem_unit, "field 'temUnit'");
    view = finder.findRequiredView(source, R.id.setting_tem, "field 'settingTem'");
    target.settingTem = finder.castView(view, R.id.setting_tem, "field 'settingTem'");
    view = finder.findRequiredView(source, R.id.wind_speed_unit, "field 'windSpeedUnit'");
    target.windSpeedUnit = finder.castView(view, R.id.wind_speed_unit, "field 'windSpeedUnit'");
    view = finder.findRequiredView(source, R.id.setting_wind_speed, "field 'settingWindSpeed'");
    target.settingWindSpeed = finder.castView(view, R.id.setting_wind_speed, "field 'settingWindSpeed'");
    view = finder.findRequiredView(source, R.id.display_location, "field 'displayLocation'");
    target.displayLocation = finder.castView(view, R.id.display_location, "field 'displayLocation'");
    view = finder.findRequiredView(source, R.id.setting_display_location, "field 'settingDisplayLocation'");
    target.settingDisplayLocation = finder.castView(view, R.id.setting_display_location, "field 'settingDisplayLocation'");
    view = finder.findRequiredView(source, R.id.display_language, "field 'displayLanguage'");
    target.displayLanguage = finder.castView(view, R.id.display_language, "field 'displayLanguage'");
    view = finder.findRequiredView(source, R.id.other_Line, "field 'otherLine'");
    target.otherLine = finder.castView(view, R.id.other_Line, "field 'otherLine'");
    view = finder.findRequiredView(source, R.id.switch_sys_locker, "field 'switchSysLocker'");
    target.switchSysLocker = finder.castView(view, R.id.switch_sys_locker, "field 'switchSysLocker'");
    view = finder.findRequiredView(source, R.id.tv_unlock_pattern, "field 'tvUnlockPattern'");
    target.tvUnlockPattern = finder.castView(view, R.id.tv_unlock_pattern, "field 'tvUnlockPattern'");
    view = finder.findRequiredView(source, R.id.tv_current_pattern, "field 'tvCurrentPattern'");
    target.tvCurrentPattern = finder.castView(view, R.id.tv_current_pattern, "field 'tvCurrentPattern'");
    // The four selector rows share one handler, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ly_select_temp_unit, "method 'onClick'");
    // Kept so releaseViews can detach this listener; the row itself is never assigned to an
    // activity field.
    unbinder.tempUnitView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap opens at most one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_select_wind_unit, "method 'onClick'");
    unbinder.windUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_select_language, "method 'onClick'");
    unbinder.languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_select_location, "method 'onClick'");
    unbinder.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The null description means a missing row is not an error, and the view comes back null
    // instead.
    view = finder.findOptionalView(source, R.id.ly_switch_unlock_pattern, null);
    if (view != null) {
      // The field stays null when the row is absent, which is why releaseViews checks it before
      // clearing.
      unbinder.unlockPatternView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUnlockPatternClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ly_sys_locker_setting, null);
    if (view != null) {
      unbinder.sysLockerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSysLockerSettingClick();
        }
      });
    }
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own unbinder that releases extra
   * bindings.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the clickable rows found during bind() and a reference to the activity until unbind() is
   * called.
   */
  protected static class ViewBinderUnbinder<T extends OtherSettingActivity> implements Unbinder {
    View tempUnitView;
    View windUnitView;
    View languageView;
    View locationView;
    View unlockPatternView;
    View sysLockerView;
    private T target;
    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so each binding can be released only
     * once.
     */
    @Override public final void unbind() {
      if (target == null)
        throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference last lets the activity be collected even if this unbinder is still
      // held.
      target = null;
    }

    /**
     * Nulls every bound field on the activity and removes the click listeners, leaving no
     * reference from the views back to it.
     */
    protected void releaseViews(T target) {
      target.btnBack = null;
      target.toolbar = null;
      target.temUnit = null;
      target.settingTem = null;
      target.windSpeedUnit = null;
      target.settingWindSpeed = null;
      target.displayLocation = null;
      target.settingDisplayLocation = null;
      target.displayLanguage = null;
      target.otherLine = null;
      target.switchSysLocker = null;
      target.tvUnlockPattern = null;
      target.tvCurrentPattern = null;
      tempUnitView.setOnClickListener(null);
      windUnitView.setOnClickListener(null);
      languageView.setOnClickListener(null);
      locationView.setOnClickListener(null);
      if (unlockPatternView != null) {
        unlockPatternView.setOnClickListener(null);
      }
      if (sysLockerView != null) {
        sysLockerView.setOnClickListener(null);
      }
    }
  }
}
