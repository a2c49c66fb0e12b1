/*
 * A lock-screen panel that shows wallpaper categories as tabs above a two-column grid of
 * thumbnails, a preview dialog for the chosen wallpaper, and a download overlay with a progress
 * bar. An injected WallpaperPresenter loads categories and lists, and reports back through the
 * WallpaperListView callbacks below. currentID decides which of those results are shown. Other
 * code opens the preview through the static showDialog and goneViews methods, which post RxBus
 * events; the subscription made on attach turns those into UI changes. Picking a thumbnail stores
 * selectWallpaperUrl, and Apply runs downloadImage. That reuses a cached file or downloads through
 * Glide, with progress messages sent to mHandler, and then saves the result as the lock wallpaper
 * URI. Bound view fields are valid only between bind and unbind, which track window attach and
 * detach.
 */
package com.brironix.locker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.brironix.config.AppSettings;
import com.brironix.locker.activity.LockCameraActivity;
import com.brironix.locker.cache.WallpaperFileCache;
import com.brironix.locker.holder.WallpaperHolder;
import com.brironix.locker.model.WallpaperCateList;
import com.brironix.locker.model.WallpaperModelList;
import com.brironix.locker.view.ad.ProgressView;
import com.brironix.locker.view.progress.ProgressModelLoader;
import com.brironix.locker.view.smarttab.SmartTabLayout;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.rxkit.subscribe.BitmapOnSubscribe;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.BitmapBlurHelper;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.presenter.WallpaperPresenter;
import com.brironix.weather.di.components.ViewComponentBuilder;
import com.brironix.weather.di.modules.ViewModule;
import com.brironix.weather.view.adapter.holder.AbsWeatherItemHolder;
import com.brironix.weather.view.WallpaperListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WallpaperLockerView extends LockScreenBaseView implements WallpaperListView {
    /**
     * How close to the end the last visible grid position must be to trigger loading more. With 20
     * items, positions 16 and later count as near the end.
     */
    private static final int PRELOAD_SIZE = 4;

    @BindView(R.id.ll_wallpaper)
    LinearLayout llWallpaper;
    @BindView(R.id.img_blur)
    ImageView imgWallpaper;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_wheel)
    View progressBar;

    @BindView(R.id.tv_load_more)
    View viewLoadMore;
    @BindView(R.id.btn_refresh)
    ImageView btnRefresh;

    @Inject
    WallpaperPresenter present;

    private Unbinder unbinder;
    private WallpaperAdapter adapter;
    /**
     * Id of the category now shown; -1 until initTabs picks the first category. The list callbacks
     * compare against it to ignore results for a category the user has already left.
     */
    private int currentID = -1;

    /**
     * The grid must hold more than this many items before scrolling can trigger loadMore. A short
     * first page therefore never pages on its own.
     */
    private static final int ITEMS_MIN_SIZE = 16;

    private List<WallpaperCateList.WallpaperCateModel> wallpaperCateModels;
    /**
     * RxBus subscription for events 56 and 65. It is replaced on each attach and unsubscribed on
     * detach.
     */
    private Subscription subscription;

    /**
     * Created lazily on the first showDialogMethod and reused on later calls.
     */
    Animator toastAnimator;

    GridLayoutManager layoutManager;
    /**
     * Only ever set to false, so the first time the preload condition holds in this view instance
     * is skipped and only later scrolls call loadMore.
     */
    private boolean isFirstTimeTouchBottom = true;

    @BindView(R.id.ll_dialog_downloading)
    LinearLayout llDialogDownloading;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.fl_download)
    FrameLayout flDownload;
    @BindView(R.id.img_dialog)
    ImageView img_dialog;
    @BindView(R.id.img_theme_preview)
    ImageView imgThemePreview;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.popupwindow)
    RelativeLayout popupWindow;
    @BindView(R.id.progressview)
    ProgressView mProgressview;
    @BindView(R.id.tv_downloading)
    TextView tv_downloading;
    @BindView(R.id.iv_closed)
    ImageView ivClosed;
    @BindView(R.id.weather_ad)
    RelativeLayout adView_downloading;
    @BindView(R.id.dialog_ad_banner)
    RelativeLayout dialog_ad_banner;
    @BindView(R.id.iv_supply_custom)
    ImageView ivSupplyCustom;
    /**
     * Start time of the current network download. mHandler uses it to measure how long the
     * download took.
     */
    private long lastDownloadTimeMillis;
    private int errorTryTime;

    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    @BindView(R.id.ll_transparent)
    LinearLayout llTransparent;

    private ObjectAnimator animator;
    /**
     * On back-key release, closes the topmost overlay and consumes the key. The popup is checked
     * first, then the download overlay (which also clears the Glide request), then the preview
     * dialog. With none of them visible, it posts event 68 and then falls through to super.
     * Key-down events skip this block entirely.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (popupWindow != null && popupWindow.getVisibility() == View.VISIBLE)
            {
                popupWindow.setVisibility(View.GONE);
                Analytics.logEvent("自定义锁屏壁纸--取消使用自定义功能");
                return true;
            }
            else if (llDialogDownloading != null && llDialogDownloading.getVisibility() == VISIBLE){
                // Both the normal path and the catch return true, so the back key is consumed even
                // if clearing the request throws.
                try {
                    llDialogDownloading.setVisibility(GONE);
                    if(request != null) {
                        request.clear();
                    }
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            else if (llDialog != null && llDialog.getVisibility() == VISIBLE){
                llDialog.setVisibility(GONE);
                return true;
            }
            RxBus.getInstance().post(new EventCodes(68));
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives clicks from all five bound ids. Only iv_supply_custom starts anything: it opens
     * LockCameraActivity with the picture mode string and logs two analytics events. The other ids
     * fall to default.
     */
    @OnClick({R.id.iv_supply_custom, R.id.rl_camera, R.id.rl_picture, R.id.tv_cancel,R.id.ll_transparent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_supply_custom:
                LockCameraActivity.start(getContext(),"LOCK_WALLPAPER_PICTURE");
                Analytics.logEvent("自定义锁屏壁纸--点击自定义壁纸按钮");
                Analytics.logEvent("自定义锁屏壁纸--打开相册选择图片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view put back after a detach gets its bindings and its presenter again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
            present.attachView(this);
        }
        // These run on every attach, not just the first, so the event subscription and the blurred
        // background are rebuilt each time the view returns to a window.
        registerEvent();
        setupWallpaper();
    }

    /**
     * Any live subscription is dropped first, so repeated attaches never leave two handlers
     * reacting to the same event. Event 56 carries the preview image URL as a String. Event 65
     * hides both dialogs and the progress wheel.
     */
    private void registerEvent() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        subscription = RxBus.getInstance().observe(EventCodes.class)
                .subscribe(event -> {
                    switch (event.what) {
                        case 56:
                            showDialogMethod((String) event.obj);
                            break;
                        case 65:
                            llDialog.setVisibility(GONE);
                            llDialogDownloading.setVisibility(GONE);
                            progressBar.setVisibility(GONE);
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * Posted through RxBus rather than called directly, so a caller needs no reference to the
     * view. Only an attached instance with a live subscription reacts.
     */
    public static void showDialog(String url) {
        RxBus.getInstance().post(new EventCodes(56, url));
    }

    /**
     * Resolves the string resource through the App instance before posting, so the handler always
     * receives a String.
     */
    public static void showDialog(@StringRes int url) {
        RxBus.getInstance().post(new EventCodes(56, App.getInstance().getString(url)));
    }

    /**
     * Posts event 65 with no payload; registerEvent's handler then hides the dialogs and the
     * progress wheel.
     */
    public static void goneViews() {
        RxBus.getInstance().post(new EventCodes(65, null));
    }

    @OnClick(R.id.btn_refresh)
    @Optional
    void onRefreshClick() {
        btnRefresh.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        present.refresh();
    }

    /**
     * Removes this view from its parent if it has one, and ignores any exception from that. Event
     * 68 is posted in every case, even when the removal failed.
     */
    @OnClick(R.id.img_title_bar_close)
    @Optional
    void onBarCloseClick() {
        try {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null)
                parent.removeView(this);
        } catch (Exception e) {
        }
        RxBus.getInstance().post(new EventCodes(68));
    }

    /**
     * Loads the saved lock wallpaper URI as a bitmap without animation and hands it to handleBlur.
     * An exception while starting the load is swallowed and leaves the background unchanged.
     */
    private void setupWallpaper() {
        try {
            imgWallpaper.setVisibility(VISIBLE);
            String uri = AppSettings.LockerConfig.getWallpaperUri();

            Glide.with(getContext()).load(uri).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    handleBlur(resource);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Null or already-recycled bitmaps are skipped. Otherwise the bitmap is blurred with radius 16
     * inside the Rx chain, using the threads RxSchedulers.applySchedulers sets. Errors are dropped
     * by the empty error action, so a failed blur leaves the old image in place.
     */
    private void handleBlur(Bitmap source) {
        if(source ==  null || source.isRecycled()) {
            return;
        }

        Observable.create(new BitmapOnSubscribe(source))
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap original) {
                        return BitmapBlurHelper.blur(getContext(), original, 16);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap result) {
                        if(result == null || result.isRecycled())
                            return;

                        // Clearing to null before setting the new bitmap makes the ImageView drop
                        // its previous drawable first.
                        imgWallpaper.setImageBitmap(null);
                        imgWallpaper.setImageBitmap(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /**
     * The in-flight Glide download, kept so the back key and the close button can cancel it with
     * clear().
     */
    private Request request;
    /**
     * Shows the preview dialog for a wallpaper. The argument is the thumbnail URL posted by the
     * adapter; the full picture URL is already in selectWallpaperUrl. Listeners are set again on
     * every call, which replaces the earlier ones. The dialog starts at alpha 0 and fades in
     * through toastAnimator.
     */
    private void showDialogMethod(String mSelectWallpaperUrl) {

        llDialog.setAlpha(0f);
        Glide.with(getContext()).load(mSelectWallpaperUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(img_dialog);
        imgThemePreview.setImageResource(AppSettings.LockerConfig.getThemePreviewRes());

        // Consuming every touch keeps taps on the dialog from reaching the grid behind it.
        llDialog.setOnTouchListener((view, motionEvent) -> {
            return true;
        });
        // Touching the download overlay hides it but does not clear the request; only ivClosed and
        // the back key clear it.
        llDialogDownloading.setOnTouchListener((view, motionEvent) -> {
            llDialogDownloading.setVisibility(GONE);
            return true;
        });

        // Resets the progress bar to 0 and the label before downloadImage runs, so a second Apply
        // does not show the previous run's percent.
        btnApply.setOnClickListener((view) -> {
            llDialog.setVisibility(GONE);
            llDialogDownloading.setVisibility(VISIBLE);
            mProgressview.setProgress(0);
            tv_downloading.setText("Downloading");
            downloadImage();
        });

        btnCancle.setOnClickListener((view) -> {
            llDialog.setVisibility(GONE);
            llDialogDownloading.setVisibility(GONE);
        });


        ivClosed.setOnClickListener((view) -> {
            llDialogDownloading.setVisibility(GONE);
            if(request != null) {
                request.clear();
            }
        });

        // A running fade is cancelled first. Its onAnimationCancel hides both dialogs, and start()
        // then shows the preview again through onAnimationStart. The animator is built only once,
        // with a 0-to-1 alpha over 500 ms.
        if (toastAnimator != null) {
            if (toastAnimator.isRunning()) {
                toastAnimator.cancel();
            }
        } else {
            toastAnimator = ObjectAnimator.ofFloat(llDialog, "Alpha", 0f, 1f);
            toastAnimator.setDuration(500);
            toastAnimator.addListener(new AnimatorListenerAdapter() {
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
        toastAnimator.start();
    }

    /**
     * Hides the wheel in any case. With null or empty categories it returns before setting up any
     * tab. Otherwise it adds one tab per category name, loads the first category, and shows the
     * wheel again until the list arrives.
     */
    private void initTabs() {
        progressBar.setVisibility(GONE);
        if (wallpaperCateModels == null || wallpaperCateModels.isEmpty()) {
            return;
        }
        List<String> strings = new ArrayList<>();
        for (WallpaperCateList.WallpaperCateModel model : wallpaperCateModels) {
            strings.add(model.getName());
        }
        // Tapping a tab closes an open preview. An out-of-range index is ignored. Reloading
        // happens only when the category actually changes, so tapping the current tab again does
        // nothing.
        tabLayout.setOnTabClickListener(index -> {
            if (llDialog.getVisibility() == VISIBLE){
                llDialog.setVisibility(GONE);
                llDialogDownloading.setVisibility(GONE);
            }
            if (wallpaperCateModels == null || index >= wallpaperCateModels.size()) {
                return;
            }
            int cateID = wallpaperCateModels.get(index).getId();
            if (currentID != cateID) {
                currentID = cateID;
                progressBar.setVisibility(VISIBLE);
                present.loadWallpaperList(currentID);

                Analytics.logEvent("壁纸", "选择的类别", currentID);
                viewLoadMore.setVisibility(GONE);
            }
        });
        tabLayout.addTabStrips(strings);

        currentID = wallpaperCateModels.get(0).getId();
        present.loadWallpaperList(currentID);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * A null or empty list is ignored and leaves the previous grid and wheel as they were. The
     * first real list creates the adapter, the two-column layout and the scroll listener once.
     * Later lists replace the data and scroll back to the top.
     */
    private void updateWallList(List<WallpaperModelList.WallpaperModel> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        progressBar.setVisibility(GONE);
        if (adapter == null) {
            adapter = new WallpaperAdapter(getContext(), data);
            layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(onScrollListener);
        } else {
            adapter.setAdapter(data);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Full picture URL of the last tapped grid item; downloadImage reads it, and it is also the
     * key for the file cache.
     */
    String selectWallpaperUrl;
    /**
     * Without a network connection it only shows a toast. A cached file larger than 1024 bytes is
     * used at once: its file URI becomes the wallpaper, the overlays close, and events 68 and 50
     * are posted. A cached file of 1024 bytes or less is ignored and downloaded again. Otherwise
     * Glide downloads the picture at this view's current width and height, with
     * ProgressModelLoader reporting progress to mHandler.
     */
    private void downloadImage() {
        if (!CommonUtils.isNetworkAvailable(getContext()))
        {
            TLockerView.showToast(R.string.wearing_network_connect_error);
            return;
        }

        Analytics.logEvent("用户使用壁纸次数");
        Analytics.logEvent("壁纸", "使用壁纸", selectWallpaperUrl);
        Analytics.logEvent("壁纸", "使用的分类", currentID);

        File cacheFile = WallpaperFileCache.getCachedFile(getContext(), selectWallpaperUrl);
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 1024) {
            AppSettings.LockerConfig.setWallpaperUri(Uri.fromFile(cacheFile).toString());
            progressBar.setVisibility(GONE);
            llDialog.setVisibility(GONE);
            llDialogDownloading.setVisibility(GONE);
            RxBus.getInstance().post(new EventCodes(68));
            RxBus.getInstance().post(new EventCodes(50));
        } else {
            lastDownloadTimeMillis = System.currentTimeMillis();
            request = Glide.with(getContext()).using(new ProgressModelLoader(mHandler))
                    .load(selectWallpaperUrl)
                    .asBitmap().dontAnimate()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // 检测当前页面是否存在
                            if (isDetachedWindow()) return false;

                            progressBar.setVisibility(GONE);
                            llDialog.setVisibility(GONE);
                            llDialogDownloading.setVisibility(GONE);
                            TLockerView.showToast(R.string.failed_apply_wallpaper);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // 检测当前页面是否存在
                            if (isDetachedWindow()) return false;

                            // Writing the bitmap to disk runs on an io worker. The UI update is
                            // then posted back to this view, where it is checked again against
                            // detach because the view may have been unbound in the meantime.
                            Schedulers.io().createWorker()
                                    .schedule(() -> {
                                        File file = WallpaperFileCache.saveBitmap(getContext(), selectWallpaperUrl, bitmap);
                                        if (file != null && file.exists() ) {
                                            final Uri uri = Uri.fromFile(file);
                                            post(() -> {
                                                if (isDetachedWindow()
                                                        || progressBar == null)
                                                    return;
                                                progressBar.setVisibility(GONE);
                                                llDialog.setVisibility(GONE);
                                                llDialogDownloading.setVisibility(GONE);
                                                AppSettings.LockerConfig.setWallpaperUri(uri.toString());
                                                RxBus.getInstance().post(new EventCodes(68));
                                                RxBus.getInstance().post(new EventCodes(50));
                                            });
                                        }
                                    });
                            // Returning false tells Glide the listener did not consume the result,
                            // so normal delivery to the target continues.
                            return false;
                        }
                    })
                    .into(getWidth(),getHeight())
                    .getRequest();
        }
    }

    /**
     * wallpaper adapter
     */
    class WallpaperAdapter extends RecyclerView.Adapter<AbsWeatherItemHolder> {
        public static final int NONE_POSITION = -1;
        /**
         * NONE_POSITION (-1) means no item is selected, so there is no previous item to redraw.
         */
        private int selectedPosition = NONE_POSITION;
        private LayoutInflater layoutInflater;
        private Context context;
        private List<WallpaperModelList.WallpaperModel> data;

        public WallpaperAdapter(Context context, List<WallpaperModelList.WallpaperModel> data) {
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        /**
         * Stores the given list itself, not a copy, clears the selection and redraws every row.
         */
        public void setAdapter(List<WallpaperModelList.WallpaperModel> data) {
            this.data = data;
            selectedPosition = NONE_POSITION;
            notifyDataSetChanged();
        }

        /**
         * When data is set, the items are appended into the same list object passed in earlier, so
         * the caller's list grows too.
         */
        public void addData(List<WallpaperModelList.WallpaperModel> items) {
            if (data == null) {
                setAdapter(items);
            } else {
                data.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public AbsWeatherItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = layoutInflater.inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperHolder(v);
        }

        @Override
        public void onBindViewHolder(final AbsWeatherItemHolder holder, final int position) {
            // The click listener captures this bind's position and model, and the holder is cast
            // to WallpaperHolder to reach imgThumb.
            WallpaperModelList.WallpaperModel model = data.get(position);
            Glide.with(context).load(model.getThumbUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(((WallpaperHolder) holder).imgThumb);
            holder.itemView.setOnClickListener((view) -> {
                try {
                    // Both the previous and the new selected rows are notified so each redraws its
                    // selection state. The preview then opens with the thumbnail URL, while the
                    // download later uses getPicUrl.
                    int lastPosition = this.selectedPosition;
                    this.selectedPosition = position;
                    selectWallpaperUrl = model.getPicUrl();
                    if (lastPosition != NONE_POSITION)
                        notifyItemChanged(lastPosition);
                    notifyItemChanged(position);
                    showDialog(model.getThumbUrl());
                } catch (Exception e) {
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(AbsWeatherItemHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Lets each holder know whether it is on screen; the matching false is set on detach
            // below.
            holder.setAttached(true);
        }

        @Override
        public void onViewDetachedFromWindow(AbsWeatherItemHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.setAttached(false);

        }

        @Override
        public int getItemCount() {
            // Returns 0 before any data is set, so the grid is empty rather than failing.
            return data != null ? data.size() : 0;

        }

    }

    public WallpaperLockerView(Context context) {
        this(context, null);
    }

    public WallpaperLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. initView must run before attachView because injection is
     * what sets present.
     */
    public WallpaperLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        present.attachView(this);
    }

    private void injectComponent() {
        ViewComponentBuilder.builder()
                .appComponent(App.getInstance().getAppComponent())
                .viewModule(new ViewModule(getContext()))
                .build()
                .inject(this);
    }

    /**
     * Order matters here: injection fills present, inflating creates the child views, and only
     * then can ButterKnife find their ids.
     */
    private void initView(Context context) {
        injectComponent();
        inflate(context, R.layout.view_locker_wallpaper, this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After unbind, every bound view field is null until onAttachedToWindow binds again. That
        // is why the callbacks check isDetachedWindow or null first. Any exception here is printed
        // and swallowed.
        super.onDetachedFromWindow();
        try {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            imgWallpaper.setVisibility(GONE);
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            present.detachView();
            toastAnimator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {

    }

    @Override
    public void onLoadWallpaperList(int cateId, List<WallpaperModelList.WallpaperModel> models) {
        // A list for a category the user has left is not shown, but the refresh and load-more
        // indicators are hidden either way.
        if (cateId == currentID) {
            progressBar.setVisibility(GONE);
            updateWallList(models);
        }
        btnRefresh.setVisibility(GONE);
        viewLoadMore.setVisibility(GONE);
    }

    @Override
    public void onLoadMoreWallpaperList(int cateId, List<WallpaperModelList.WallpaperModel> models) {
        // Appends only when the page belongs to the current category and a grid already exists;
        // otherwise the page is dropped.
        if (cateId == currentID && adapter != null) {
            adapter.addData(models);
        }
        viewLoadMore.setVisibility(GONE);
    }

    @Override
    public void onLoadWallpaperCates(List<WallpaperCateList.WallpaperCateModel> models) {
        // Categories are accepted only while none are held, so a later callback cannot rebuild the
        // tabs or reset currentID.
        if (this.wallpaperCateModels == null || this.wallpaperCateModels.isEmpty()) {
            this.wallpaperCateModels = models;
            initTabs();
            btnRefresh.setVisibility(GONE);
        }
        viewLoadMore.setVisibility(GONE);
    }

    @Override
    public void onLoadMore() {
        viewLoadMore.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        // progressBar is null after unbind, so this call is a no-op while the view is detached.
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
            viewLoadMore.setVisibility(GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (btnRefresh != null) {
            btnRefresh.setVisibility(GONE);
            viewLoadMore.setVisibility(GONE);
        }
    }

    /**
     * Only a category load failure brings back the refresh button; other codes just hide the
     * load-more indicator.
     */
    @Override
    public void showError(String code) {
        // 检测当前页面是否存在
        if (isDetachedWindow()) return;

        switch (code) {
            case "ERROR_TYPE_WALLPAPER_CATES_LOAD":
                btnRefresh.setVisibility(VISIBLE);
                break;
        }
        viewLoadMore.setVisibility(GONE);
    }

    /**
     * Example: with 20 items, scrolling until position 16 or later is visible sets preLoad. The
     * first time that happens isFirstTimeTouchBottom is cleared; the next qualifying scroll calls
     * loadMore, provided the presenter is not already loading and can load more.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (adapter == null || !present.canLoadMore()) {
                return;
            }
            boolean preLoad = adapter.getItemCount() > ITEMS_MIN_SIZE && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - PRELOAD_SIZE;
            if (!present.isLoading() && preLoad) {
                // not fetching, and not load max
                if (isFirstTimeTouchBottom) {
                    isFirstTimeTouchBottom = false;
                } else {
                    present.loadMore();
                }
            }
        }
    };

    /**
     * Receives progress from ProgressModelLoader on the looper of the thread that built the view.
     * For what 1, arg1 is the bytes read and arg2 the total: 512 of 2048 gives 25 and shows 25%.
     * An arg2 of 0 throws ArithmeticException, which the catch swallows. When 100% arrives 1.4 s
     * after the start, the seconds value truncates to 1, and message 2 is sent 2000 ms later to
     * set 100 and the applying label again.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        if (isDetachedWindow()) return true;

                        int percent = msg.arg1 * 100 / msg.arg2;
                        // The cast applies to the millisecond difference before dividing, so the
                        // result is whole elapsed seconds, rounded down.
                        int minScondsPass = (int) (System.currentTimeMillis() - lastDownloadTimeMillis) / 1000;
                        if (percent == 100) {
                            mProgressview.setProgress(percent);
                            tv_downloading.setText("Applying...");
                            if (minScondsPass < 3) {
                                mHandler.sendEmptyMessageDelayed(2, (3 - minScondsPass) * 1000);
                            }
                        } else {
                            mProgressview.setProgress(percent);
                            tv_downloading.setText("Downloading " + percent + "%");
                        }
                        break;
                    case 2:
                        mProgressview.setProgress(100);
                        tv_downloading.setText("Applying...");
                        break;

                }
            } catch (Exception e) {

            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
}
