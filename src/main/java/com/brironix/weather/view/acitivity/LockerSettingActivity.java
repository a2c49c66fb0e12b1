/*
 * Screen for the lock-screen settings: the locker itself, gesture password, sound, weather
 * display, unlock pattern, wallpaper and notification settings. Views are bound in onCreate, and
 * setupViews then loads each switch from AppSettings. For the locker, gesture and sound switches,
 * setupViews also subscribes to checked changes until DESTROY, so each toggle is written back. Row
 * clicks mostly flip those switches through RxCompoundButton, which goes through the same
 * subscriptions. Other rows open system settings, password setup, a choice dialog or an image
 * picker, and their results arrive in onActivityResult.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.brironix.config.AppSettings;
import com.brironix.locker.activity.NotificationSetActivity;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.R;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.ViewActions;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.dialog.LockerCloseFeatureDialogFragment;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public class LockerSettingActivity extends BaseActivity {

    /**
     * These fields are set by the view binder in onCreate and stay null before that.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btn_back) View btnBack;
    @BindView(R.id.switch_locker) SwitchCompat switchLocker;
    @BindView(R.id.switch_gesture_unlock) SwitchCompat switchGestureUnlock;
    @BindView(R.id.switch_sound) SwitchCompat switchSound;
    @BindView(R.id.switch_show_weather) SwitchCompat switchShowWeather;
    @BindView(R.id.tv_general_setting_title) TextView tvGeneralSettingTitle;
    @BindView(R.id.ly_setting_datetime) View lySettingDateTimeFormat;
    @BindView(R.id.ly_switch_gesture_unlock) View lyGestureUnlock;
    @BindView(R.id.ly_setting_voice) View lySettingVoice;
    @BindView(R.id.tv_unlock_pattern) TextView tvUnlockPattern;
    @BindView(R.id.tv_current_pattern) TextView tvCurrentPattern;

    /**
     * Rows shown only while the locker is enabled; setupViews, setLockerEnabled and disableLocker
     * change their visibility as one group.
     */
    @BindViews({R.id.tv_general_setting_title, R.id.ly_setting_datetime, R.id.ly_switch_gesture_unlock, R.id.ly_setting_voice, R.id.ly_select_wallpaper, R.id.ly_select_notification_set, R.id.ly_show_weather})
    List<View> lockSettingViews;

    /**
     * Matched in onActivityResult to read the chosen wallpaper image.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 3021;

    /**
     * Built on the first click and then reused, so its preselected item is the pattern index from
     * that moment.
     */
    private AlertDialog unlockPatternDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, LockerSettingActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. The slide
        // transition can only be applied when the caller is an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(R.style.AnimationNo);
        setContentView(R.layout.activity_locker_setting);
        // Binding must follow setContentView so the views exist, and must precede setupViews,
        // which reads them.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // A result other than OK for request code 18 closes this screen with no exit
            // animation.
            case 18: {
                if (resultCode != RESULT_OK) {
                    super.finish();
                    overridePendingTransition(0, 0);
                }
            }
            break;

            case 19: {
                if (Activity.RESULT_OK == resultCode) {
                    // Setting the switch this way fires its checkedChanges subscription, which
                    // stores gesture unlock as enabled if the state changed.
                    RxCompoundButton.checked(switchGestureUnlock).call(true);
                }
                break;
            }

            case PICK_IMAGE_REQUEST_CODE: {
                if (resultCode == RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // Persistable access is taken only when the picker granted it, as
                        // ACTION_OPEN_DOCUMENT can on KitKat and later. This keeps the URI
                        // readable later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                && (intent.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // Stored as a string; nothing is stored when the result is cancelled or
                        // carries no URI.
                        AppSettings.lockerConfig.setWallpaperUri(uri.toString());
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
            // Both ids close the screen, so the toolbar's up arrow acts like back.
            case R.id.home:
                finish();
                result = true;
                break;

            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    private void setupViews() {
        toolbar.setTitle("");
        // If setting or reading the support action bar throws, the separate back button is shown
        // and wired to finish instead.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(this::onBackClicked);
        }

        switchLocker.setChecked(AppSettings.isLockerEnabled());
        // The row group's visibility matches the stored locker state before any subscription is
        // attached.
        if (AppSettings.isLockerEnabled()) {
            ButterKnife.apply(lockSettingViews, ViewActions.VISIBLE_ACTION);
        } else {
            ButterKnife.apply(lockSettingViews, ViewActions.GONE_ACTION);
        }
        switchLocker.setChecked(AppSettings.isLockerEnabled());
        // The checked-change stream emits the current state on subscribe, so setLockerEnabled runs
        // once right away with the stored value.
        RxCompoundButton.checkedChanges(switchLocker)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::setLockerEnabled);

        switchGestureUnlock.setChecked(AppSettings.lockerConfig.isGestureUnlockEnabled());
        RxCompoundButton.checkedChanges(switchGestureUnlock)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(enabled -> AppSettings.lockerConfig.setGestureUnlockEnabled(enabled));

        switchSound.setChecked(AppSettings.lockerConfig.isSoundEnabled());
        RxCompoundButton.checkedChanges(switchSound)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(enabled -> AppSettings.lockerConfig.setSoundEnabled(enabled));

        // The weather switch has no subscription; onSwitchLockerWeather writes both the setting
        // and the switch.
        switchShowWeather.setChecked(AppSettings.lockerConfig.isShowWeather());
        tvUnlockPattern.setText(getString(R.string.unlock_setting)+": ");
        int patternIndex = AppSettings.lockerConfig.getPatternIndex();
        // Index 0 shows the slide-up text; any other index shows the right-slide text.
        tvCurrentPattern.setText(patternIndex == 0 ? getString(R.string.slide_upward) : getString(R.string.right_slide));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Saves the state, tells LockerService to update, and shows or hides the row group to match.
     */
    private void setLockerEnabled(Boolean enabled) {
        AppSettings.setLockerEnabled(enabled);
        LockerService.update(this);
        if (enabled) {
            ButterKnife.apply(lockSettingViews, ViewActions.VISIBLE_ACTION);
        } else {
            ButterKnife.apply(lockSettingViews, ViewActions.GONE_ACTION);
        }
    }

    /**
     * Saves false and hides the rows first. Unchecking the switch then also fires its
     * subscription, which runs setLockerEnabled(false) and updates LockerService.
     */
    private void disableLocker() {
        AppSettings.setLockerEnabled(false);
        ButterKnife.apply(lockSettingViews, ViewActions.GONE_ACTION);
        RxCompoundButton.checked(switchLocker).call(false);
    }

    @Override
    protected void initializeInjector() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.ly_system_locker})
    @Optional
    void onSetupSystemLockerSettingClick() {
        try {
            if (Build.BRAND.toLowerCase().contains("xiaomi")) {
                Intent intent = new Intent("/");
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                intent.setComponent(cn);
                startActivityForResult(intent, 0);
                // The delay lets the settings screen appear first, so the tip opens on top of it.
                new Handler().postDelayed(this::showDeveloperOptionsTip, 500);
            } else {
                Intent intent = new Intent("/");
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric");
                intent.setComponent(cn);
                startActivityForResult(intent, 0);
                new Handler().postDelayed(this::showCloseSysLockTip, 500);
            }
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            new Handler().postDelayed(this::showCloseSysLockTipSecond, 500);
        }
    }

    final void showDeveloperOptionsTip() {
        AccessTipActivity.start(this, "developerOptionsAccess");
    }

    final void showCloseSysLockTip() {
        AccessTipActivity.start(this, "closeSysLockAccess");
    }

    final void showCloseSysLockTipSecond() {
        AccessTipActivity.start(this, "closeSysLockAccess");
    }

    @OnClick({R.id.ly_setting_datetime})
    @Optional
    void onSettingDateFormatClick() {
        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    @OnClick({R.id.ly_switch_locker})
    @Optional
    void onSwitchLockerClick() {
        // Turning the locker off goes through a confirmation dialog. Turning it on checks the
        // switch directly, which fires the subscription.
        boolean locked = AppSettings.isLockerEnabled();
        if (locked) {
            LockerCloseFeatureDialogFragment.showDialog(getSupportFragmentManager(), getString(R.string.warning_close_lockscreen),
                    new LockerCloseFeatureDialogFragment.CloseCallback() {
                        @Override
                        public void onClose() {
                            // The locker is disabled only through this close callback.
                            disableLocker();
                        }

                        @Override
                        public void onResult(boolean resultOk) {
                            if (resultOk) {
                                // Only records the confirmation; the locker state itself changes
                                // in onClose.
                                AppSettings.setCloseLockerConfirmed(true);
                            }
                        }
                    });
        } else {
            RxCompoundButton.checked(switchLocker).call(!locked);
        }
    }

    @OnClick({R.id.ly_show_weather})
    @Optional
    void onSwitchLockerWeather() {
        boolean showWeather = AppSettings.lockerConfig.isShowWeather();
        // The setting and the switch are flipped together, because this switch has no subscription
        // to do it.
        AppSettings.lockerConfig.setShowWeather(!showWeather);
        switchShowWeather.setChecked(!showWeather);
    }

    @OnClick({R.id.ly_switch_gesture_unlock})
    @Optional
    void onSwitchGestureUnlickClick() {
        // Disabling is immediate through the switch subscription, while enabling first opens the
        // password setup screen.
        if (AppSettings.lockerConfig.isGestureUnlockEnabled()) {
            RxCompoundButton.checked(switchGestureUnlock).call(false);
            Analytics.logEvent("关闭锁屏密码");
        } else {
            PasswordActivity.startSetup(this);
        }
    }

    @OnClick({R.id.ly_setting_voice})
    @Optional
    void onSwitchVoice() {
        boolean soundEnabled = AppSettings.lockerConfig.isSoundEnabled();
        // Goes through the switch, so its subscription stores the new sound setting.
        RxCompoundButton.checked(switchSound).call(!soundEnabled);
    }

    @OnClick({R.id.ly_select_wallpaper})
    @Optional
    void onSelectImgClick() {
        pickWallpaper();
    }

    @OnClick({R.id.ly_switch_unlock_pattern})
    @Optional
    void onUnlockPatternClick() {
        String slideUpward = getString(R.string.slide_upward);
        String rightSlide = getString(R.string.right_slide);
        if (unlockPatternDialog == null) {
            unlockPatternDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle(R.string.unlock_setting)
                    .setSingleChoiceItems(new String[]{slideUpward, rightSlide}, AppSettings.lockerConfig.getPatternIndex(), this::onPatternChosen)
                    .create();
        }
        unlockPatternDialog.show();
    }

    /**
     * which is the chosen item index, 0 for slide-up and 1 for right-slide. The index is saved,
     * logged and shown, and then the dialog is closed.
     */
    final void onPatternChosen(DialogInterface dialog, int which) {
        AppSettings.lockerConfig.setPatternIndex(which);
        Analytics.logEvent("锁屏", "选择方式", which == 0 ? "上滑" : "侧滑");
        tvCurrentPattern.setText(which == 0 ? getString(R.string.slide_upward) : getString(R.string.right_slide));
        dialog.dismiss();
    }

    @OnClick({R.id.ly_select_notification_set})
    @Optional
    void onSelectImgNotificationSetClick() {
        startActivity(new Intent(this, NotificationSetActivity.class));
        overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    private void pickWallpaper() {
        Intent intent = new Intent();
        intent.setType("image/*");

        // ACTION_OPEN_DOCUMENT on KitKat and later can grant the persistable access handled in
        // onActivityResult; older versions use ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }

        try {
            // If no app can handle the intent, the exception is caught and nothing happens.
            startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No app available to pick an image
        }
    }

}
