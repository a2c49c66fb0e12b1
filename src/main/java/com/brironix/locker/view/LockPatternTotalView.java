/*
 * A pattern-lock screen that either records a new pattern or checks a drawn pattern against a
 * stored encrypted value, and reports results through LockPatternViewListener. It starts in set
 * mode, and setValidatePassWord with a non-empty value switches it to check mode for good. In set
 * mode, a pattern of at least four cells must be drawn twice the same way. It is then turned into
 * digits by getPwd, encrypted with a key from ApiKeys, stripped of spaces and newlines, and passed
 * on. In check mode the drawn pattern goes through the same steps and is compared with the stored
 * value. The back button reports a cancel.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironix.locker.cache.PasswordCrypto;
import com.brironix.weather.ApiKeys;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.FontUtils;
import com.brironix.weather.base.utils.PreferenceUtils;

import java.util.List;

public class LockPatternTotalView extends LockScreenBlankView {

    private LockPatternView patternView;
    private TextView tipsView;
    private TextView back;
    private ImageView bgImageView;
    private LockPatternViewListener listener;


    /**
     * Set-mode step: 0 waits for the first drawing and 1 waits for the confirming drawing.
     */
    private int setModeNumber = 0;
    private boolean isSetPassWordMode = true;
    /**
     * Plain digit string of the first drawing, compared with the second before anything is
     * encrypted.
     */
    private String firstPassWord = "";
    /**
     * Stored value in the form produced at the end of set mode, that is, encrypted with spaces and
     * newlines removed.
     */
    private String validatePassword = "";

    /**
     * A null or empty value is ignored, so the view stays in set mode.
     */
    public void setValidatePassWord(String passWord) {
        if (!TextUtils.isEmpty(passWord)) {
            validatePassword = passWord;
            isSetPassWordMode = false;
        }
    }

    public void setListener(LockPatternViewListener listener) {
        this.listener = listener;
    }

    public LockPatternTotalView(Context context) {
        this(context, null);
    }

    public LockPatternTotalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.view_lock_pattern, this);
        patternView = (LockPatternView) findViewById(R.id.lockSettingView);
        patternView.setOnPatternListener(mPatternListener);
        tipsView = (TextView) findViewById(R.id.lockTipsView);
        back = (TextView) findViewById(R.id.key_back);
        bgImageView = (ImageView) findViewById(R.id.ly_bg);
        back.setOnClickListener(new clickListener());
        tipsView.setText(R.string.draw_password);
        tipsView.setTypeface(FontUtils.getTypeface());
        back.setTypeface(FontUtils.getTypeface());
        // The pattern grid is forced to a 320 dp square, centred horizontally.
        int size = CommonUtils.dpToPx(getContext(), 320);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        patternView.setLayoutParams(layoutParams);

        if (patternView != null) {
            // Haptic feedback follows a saved preference and is off when it was never stored.
            boolean isVibrator = PreferenceUtils.getBoolean(getContext(), "ClickPasswordVibrate", false);
            patternView.setTactileFeedbackEnabled(isVibrator);
        }

    }


    public void setTips(String s) {
        tipsView.setText(s);
    }

    public void resetTips() {
        tipsView.setText(R.string.draw_password);
    }

    public void setTips(@StringRes int id) {
        tipsView.setText(id);
    }

    public void setBgImageView(Bitmap bitmap) {
        bgImageView.setImageBitmap(bitmap);
    }

    public ImageView getBgImageView() {
        return bgImageView;
    }

    /**
     * The same key is used when setting and when checking, which is what lets the two encrypted
     * strings compare equal.
     */
    private String getPasswordKey() {
        return ApiKeys.getApiKey("PASSWORD_KEY");
    }

    private LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        private int fingerprintNum;

        // In set mode a pattern of fewer than four cells only shows a hint and leaves the step
        // unchanged. At step 0 a valid pattern is stored and the step becomes 1. At step 1 a
        // matching pattern finishes and the step returns to 0. A mismatch stays at step 1, so only
        // the confirmation must be redrawn and the first drawing is kept.
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (isSetPassWordMode) {
                if (pattern.size() < 4) {
                    tipsView.setText(R.string.least_four);
                } else {
                    if (setModeNumber == 0) {
                        String passWord1 = getPwd(pattern);
                        firstPassWord = passWord1;
                        tipsView.setText(R.string.again_draw);
                        setModeNumber++;
                    } else if (setModeNumber == 1) {
                        String passWord2 = getPwd(pattern);
                        if (firstPassWord.equals(passWord2)) {
                            tipsView.setText(R.string.draw_password_success);
                            setModeNumber = 0;
                            if (listener != null) {
                                // Recomputed from the same pattern, so it equals passWord2.
                                String aa = getPwd(pattern);
                                String encrypt = PasswordCrypto.encrypt(getPasswordKey(), aa);
                                // Whitespace is stripped here and in validatePassWord in the same
                                // way, so the stored value and a fresh encryption can match.
                                encrypt = encrypt.replace(" ", "").replace("\n", "");
                                listener.isSetPassWordFinished(encrypt);
                            }
                        } else {
                            tipsView.setText(R.string.diff_again_draw);
                            setModeNumber = 1;
                        }
                    }
                }
            } else {
                String password = getPwd(pattern);
                boolean validateSuccess = validatePassWord(password);
                fingerprintNum = PreferenceUtils.getInt(getContext(), "FingerprintIdentifyNum", 1);
                if (validateSuccess) {
                    if (listener != null) {
                        listener.isValidateSuccess(true);
                    }
                } else {
                    tipsView.setText(R.string.draw_password_unsuccess);
                    if (listener != null) {
                        listener.isValidateSuccess(false);
                    }
                }
            }
            // The drawing is cleared after every detection, whatever the outcome.
            patternView.clearPattern();
        }
    };



    /**
     * Each cell becomes row*3+column, and the indices are joined with no separator. With rows and
     * columns 0–2, that gives one digit 0–8 per cell. For example, cells (0,0), (1,1) and (2,2)
     * give "048". A null list gives "".
     */
    public static String getPwd(List<LockPatternView.Cell> pwdlists) {
        if (pwdlists == null) {
            return "";
        }
        int size = pwdlists.size();
        StringBuilder mStringBuilder = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            LockPatternView.Cell cell = pwdlists.get(i);
            int index = cell.getRow() * 3 + cell.getColumn();
            mStringBuilder.append(index);
        }
        return mStringBuilder.toString();
    }

    /**
     * Returns false when nothing is stored or nothing was drawn. Otherwise the drawing is
     * encrypted and stripped exactly as in set mode, then compared as strings.
     */
    private boolean validatePassWord(String password) {
        if (!TextUtils.isEmpty(validatePassword) && !TextUtils.isEmpty(password)) {
            String encrypt = PasswordCrypto.encrypt(getPasswordKey(), password);
            encrypt = encrypt.replace(" ", "").replace("\n", "");
            if (encrypt.equals(validatePassword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attached to the back text view; it only notifies the listener, if one is set.
     */
    private class clickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.isCancelInput();
            }
        }
    }


    /**
     * isSetPassWordFinished receives the encrypted, stripped value. isValidateSuccess is called
     * after every check with its result. isCancelInput is called for the back button.
     */
    public interface LockPatternViewListener {
        void isSetPassWordFinished(String password);

        void isValidateSuccess(boolean isSuccess);

        void isCancelInput();
    }
}
