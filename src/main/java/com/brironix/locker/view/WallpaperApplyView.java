/*
 * Shows a full-screen dialog for applying a wallpaper. A thumbnail preview fades in, and Apply
 * either reuses a cached copy of the full image or downloads it through Glide with progress, saves
 * it and stores its file URI as the wallpaper path. show builds the view, fills it through
 * showWallpaperUrl and adds it to the root, and dismiss removes it again. Progress reaches the UI
 * through the handler, while saving runs on an RxJava io worker whose result is posted back to the
 * view. Detaching clears the callback and unbinds the views, so late listeners check for that
 * before touching them.
 */
package com.brironix.locker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brironix.config.AppSettings;
import com.brironix.locker.cache.WallpaperFileCache;
import com.brironix.locker.view.ad.ProgressView;
import com.brironix.locker.view.progress.ProgressModelLoader;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.CommonUtils;

import java.io.File;

import rx.schedulers.Schedulers;

public class WallpaperApplyView extends LockScreenBaseView {
    @BindView(R.id.ll_dialog)
    View llDialog;
    @BindView(R.id.ll_dialog_downloading)
    View llDialogDownloading;
    @BindView(R.id.img_dialog)
    ImageView imgWallpaper;
    @BindView(R.id.iv_closed)
    ImageView ivClosed;
    @BindView(R.id.progressview)
    ProgressView progressview;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.img_theme_preview)
    ImageView imgThemePreview;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    /**
     * Set by ButterKnife.bind in init and released in onDetachedFromWindow.
     */
    Unbinder unbinder;
    Animator dialogAnimator;
    String selectWallpaperUrl;
    private String thumberWallpaperUrl;
    /**
     * The current full-image download, kept so the close icon and the back key can clear it.
     */
    private Request request;
    private boolean isAttached;
    private Callback callback;
    /**
     * Start of the network download; when progress reaches 100 the handler measures the whole
     * seconds elapsed since this time.
     */
    private long lastDownloadTimeMillis;

    public WallpaperApplyView(Context context) {
        this(context, null);
    }

    public WallpaperApplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperApplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns null when root is null or when building or adding the view throws, so callers must
     * check. The dialog is filled and its animation started before the view is attached, and
     * callback is assigned after the button listeners that read it later.
     */
    public static WallpaperApplyView show(ViewGroup root, String thumbUrl, String selectUrl, Callback callback) {
        if (root == null) return null;
        try {
            WallpaperApplyView view = new WallpaperApplyView(root.getContext());
            view.showWallpaperUrl(thumbUrl, selectUrl);
            view.callback = callback;
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        } catch (Exception ignored) {
        }
        return null;
    }

    public void dismiss() {
        try {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When either URL is empty, both are still stored but the dialog is not filled or animated and
     * the buttons get no listeners.
     */
    public void showWallpaperUrl(String thumbUrl, String selectWallpaperUrl) {
        this.selectWallpaperUrl = selectWallpaperUrl;
        this.thumberWallpaperUrl = thumbUrl;
        if (TextUtils.isEmpty(this.selectWallpaperUrl) || TextUtils.isEmpty(this.thumberWallpaperUrl))
            return;
        showDialog();
    }

    private void init(Context context) {
        inflate(context, R.layout.view_wall_paper_apply, this);
        unbinder = ButterKnife.bind(this);
    }

    public boolean isAttached() {
        return isAttached;
    }

    /**
     * Needs the views bound by init. The panel starts at alpha 0 and the animator raises it to 1
     * over 500 ms.
     */
    private void showDialog() {
        imgThemePreview.setImageResource(AppSettings.lockerConfig.getThemePreviewRes());
        llDialog.setAlpha(0);
        Glide.with(getContext()).load(thumberWallpaperUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imgWallpaper);
        // Both panels consume every touch, so taps on them go no further.
        llDialog.setOnTouchListener((v, event) -> true);
        llDialogDownloading.setOnTouchListener((v, event) -> true);
        // Apply swaps the choice panel for the progress panel at 0% before the download starts,
        // then notifies the callback whatever downloadImage did.
        btnApply.setOnClickListener(v -> {
            llDialog.setVisibility(GONE);
            llDialogDownloading.setVisibility(VISIBLE);
            progressview.setProgress(0);
            tvDownloading.setText("Downloading");
            downloadImage();
            if (callback != null) {
                callback.onClickApplay();
            }
        });
        btnCancle.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onClickCancle();
            }
        });
        // Close differs from Cancel only in clearing a running download request first.
        ivClosed.setOnClickListener(v -> {
            if (request != null) {
                request.clear();
            }
            dismiss();
            if (callback != null) {
                callback.onClickCancle();
            }
        });
        // A reused animator is cancelled if still running, which hides both panels through its
        // cancel callback, and is then restarted below. On the first call the animator is created
        // with listeners that keep the choice panel visible while it fades in; their null checks
        // cover callbacks that arrive after unbind.
        if (dialogAnimator != null) {
            if (dialogAnimator.isRunning()) {
                dialogAnimator.cancel();
            }
        } else {
            dialogAnimator = ObjectAnimator.ofFloat(llDialog, "Alpha", 0f, 1f);
            dialogAnimator.setDuration(500);
            dialogAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (llDialog != null) {
                        llDialog.setVisibility(VISIBLE);
                        llDialogDownloading.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (llDialog != null) {
                        llDialog.setVisibility(GONE);
                        llDialogDownloading.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (llDialog != null) {
                        llDialog.setVisibility(VISIBLE);
                        llDialogDownloading.setVisibility(GONE);
                    }
                }
            });
        }
        dialogAnimator.start();

    }

    private void downloadImage() {
        // Without a network connection only a toast is shown, and the progress panel that Apply
        // opened stays visible.
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            TLockerView.showToast(R.string.wearing_network_connect_error);
            return;
        }
        File cacheFile = WallpaperFileCache.getCachedFile(getContext(), selectWallpaperUrl);
        // A cached file counts only if it exists and is larger than 1024 bytes; for example, a
        // 900-byte file falls through to a new download. A hit sets the path and posts event code
        // 50 at once, with no progress shown.
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 1024) {
            AppSettings.lockerConfig.setWallpaperPath(Uri.fromFile(cacheFile).toString());
            llDialog.setVisibility(GONE);
            llDialogDownloading.setVisibility(GONE);
            RxBus.getInstance().post(new EventCodes(50));
        } else {
            lastDownloadTimeMillis = System.currentTimeMillis();
            // The loader gets the handler so it can report progress. The bitmap is requested at
            // the view's width and height at this moment, and the returned request is kept for
            // clearing.
            request = Glide.with(getContext())
                    .using(new ProgressModelLoader(handler))
                    .load(selectWallpaperUrl).asBitmap().dontAnimate()
                    .listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure the panels are hidden and a toast is shown unless the
                            // view counts as detached. Returning false leaves Glide's own failure
                            // handling in place.
                            if (!isDetachedWindow()) {
                                llDialog.setVisibility(GONE);
                                llDialogDownloading.setVisibility(GONE);
                                TLockerView.showToast(R.string.failed_apply_wallpaper);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (isDetachedWindow()) return false;
                            // save the bitmap off the main thread, then apply it on the view's thread
                            Schedulers.io().createWorker().schedule(() -> {
                                File wallpaperFile = WallpaperFileCache.saveBitmap(getContext(), selectWallpaperUrl, resource);
                                // If saveBitmap returns null or a missing file, nothing is applied
                                // and the progress panel stays. Otherwise the URI is applied only
                                // if the view is still attached and bound when the post runs.
                                if (wallpaperFile != null && wallpaperFile.exists()) {
                                    final Uri uri = Uri.fromFile(wallpaperFile);
                                    post(() -> {
                                        if (!isDetachedWindow() && llDialog != null) {
                                            llDialog.setVisibility(GONE);
                                            llDialogDownloading.setVisibility(GONE);
                                            AppSettings.lockerConfig.setWallpaperPath(uri.toString());
                                            RxBus.getInstance().post(new EventCodes(50));
                                        }
                                    });
                                }
                            });
                            return false;
                        }
                    }).into(getWidth(), getHeight())
                    .getRequest();
        }
    }

    // what 1: download progress (arg1 of arg2); what 2: show the applying state
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        if (!isDetachedWindow()) {
                            // Integer percent: 512 of 2048 gives 25, shown as "Downloading 25%". A
                            // zero arg2 throws here, and the catch below drops the message.
                            int progress = msg.arg1 * 100 / msg.arg2;
                            // Whole seconds since the download started. Reaching 100 after 1400 ms
                            // gives 1, so message 2 is sent 2000 ms later; at 3 s or more, none is
                            // sent.
                            int gap = (int) (System.currentTimeMillis() - lastDownloadTimeMillis);
                            gap /= 1000;
                            if (progress == 100) {
                                progressview.setProgress(progress);
                                tvDownloading.setText("Applying...");
                                if (gap < 3) {
                                    handler.sendEmptyMessageDelayed(2, (3 - gap) * 1000);
                                }
                            } else {
                                progressview.setProgress(progress);
                                tvDownloading.setText("Downloading " + progress + "%");
                            }
                        } else {
                            // While detached, the message is marked handled and the UI is left
                            // untouched.
                            return true;
                        }
                        break;
                    // The delayed follow-up from case 1; it sets full progress and the applying
                    // text again.
                    case 2:
                        progressview.setProgress(100);
                        tvDownloading.setText("Applying...");
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @OnTouch(R.id.view_mask)
    boolean onMarkClick(View v) {
        // Disabling the mask stops its touch listener from being called again. Returning false
        // leaves the touch unconsumed.
        v.setEnabled(false);
        dismiss();
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the callback stops notifications after removal, and unbind then nulls the bound
        // views. A second detach makes unbind throw, which is caught and printed.
        callback = null;
        isAttached = false;
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a back key with ACTION_UP is handled while attached. The downloading panel takes
        // priority and also clears the request, then the choice panel; anything else goes to the
        // superclass.
        if (!isAttached()) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            if (null != llDialogDownloading && llDialogDownloading.getVisibility() == View.VISIBLE) {
                llDialogDownloading.setVisibility(GONE);
                if (request != null) {
                    request.clear();
                }
                dismiss();
                return true;
            }
            if (null != llDialog && llDialog.getVisibility() == View.VISIBLE) {
                llDialog.setVisibility(View.GONE);
                dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * onClickApplay fires after Apply is pressed and downloadImage returns, and onClickCancle
     * after Cancel or the close icon. The mask and the back key dismiss without notifying.
     */
    public interface Callback {
        void onClickApplay();

        void onClickCancle();
    }
}
