/*
 * Uses LockPatternTotalView as its whole content and acts as its listener. A finished setup stores
 * the password in AppSettings.lockerConfig and returns RESULT_OK to the caller of startSetup; a
 * cancel just finishes.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brironix.config.AppSettings;
import com.brironix.locker.view.LockPatternTotalView;

/**
 * Sets the unlock pattern: drawn twice, then stored (encrypted by the view) and RESULT_OK given
 * back to request 19.
 */
public class PasswordActivity extends Activity implements LockPatternTotalView.LockPatternViewListener {

  public static void startSetup(Activity activity) {
    // Callers match request code 19 in onActivityResult.
    activity.startActivityForResult(new Intent(activity, PasswordActivity.class), 19);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LockPatternTotalView view = new LockPatternTotalView(this);
    view.setListener(this);
    setContentView(view);
  }

  @Override public void isSetPassWordFinished(String password) {
    AppSettings.lockerConfig.setPassword(password);
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Validation results are not acted on in the setup flow.
   */
  @Override public void isValidateSuccess(boolean isSuccess) {
  }

  /**
   * No result is set, so the caller receives the default RESULT_CANCELED.
   */
  @Override public void isCancelInput() {
    finish();
  }
}
