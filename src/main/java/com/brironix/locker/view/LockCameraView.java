/*
 * A lock-screen page that inflates the camera layout and binds its views with ButterKnife, keeping
 * the returned Unbinder until the view leaves the window. All seven toolbar and transform buttons
 * are routed to onClick, which switches on the clicked view's id. checkPermission reads the camera
 * and storage permission state on API 23 and later.
 */
package com.brironix.locker.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brironix.weather.R;

public class LockCameraView extends LockScreenBaseView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv_wallpaper)
    ImageView ivWallpaper;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.left_rotate)
    TextView leftRotate;
    @BindView(R.id.right_rotate)
    TextView rightRotate;
    @BindView(R.id.up_reversal)
    TextView upReversal;
    @BindView(R.id.left_reversal)
    TextView leftReversal;
    @BindView(R.id.ll_contral)
    LinearLayout llContral;
    /**
     * Released in onDetachedFromWindow, where the null check covers views built without inflation.
     */
    private Unbinder unbinder;

    public LockCameraView(Context context) {
        super(context);
    }

    public LockCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // where ButterKnife.bind then looks them up.
        inflate(context, R.layout.activity_camera, this);
        unbinder = ButterKnife.bind(this);
        checkPermission();
    }

    /**
     * This constructor and the two-argument one inflate the layout and bind views. The one-argument
     * constructor doesn't, so views built through it have no children and unbinder stays null.
     */
    public LockCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.activity_camera, this);
        unbinder = ButterKnife.bind(this);
        checkPermission();
    }

    /**
     * 检查相机和存储权限（结果未被使用）
     */
    private void checkPermission() {
        // checkSelfPermission is consulted only on API 23 and later, where permissions are granted
        // at runtime rather than at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view is attached again and then detached a second time, unbind() runs again and
        // throws IllegalStateException because the bindings are already cleared; the catch absorbs
        // it.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * These ids match the seven click listeners that LockCameraView$$ViewBinder attaches.
     */
    @OnClick({R.id.iv_back, R.id.tv_done, R.id.tv_reset, R.id.left_rotate, R.id.right_rotate, R.id.up_reversal, R.id.left_reversal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_done:
                break;
            case R.id.tv_reset:
                break;
            case R.id.left_rotate:
                break;
            case R.id.right_rotate:
                break;
            case R.id.up_reversal:
                break;
            case R.id.left_reversal:
                break;
        }
    }
}
