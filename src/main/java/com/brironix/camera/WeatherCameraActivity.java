/*
 * Runs a full-screen square camera with a weather overlay drawn by SlideShowView, and saves or
 * shares the square photo merged with that overlay. The activity has two modes, kept in view tags.
 * Camera mode shows the live preview; review mode (iv_take_photo tagged "share") shows a fresh
 * shot or a gallery image, with a second toolbar row. A shot passes through takePicture and
 * onPictureTaken to a worker thread that decodes a square into croppedImage. Save and share
 * workers join that thread, crop and scale, then post to mHandler, which merges and writes the
 * file on the main thread.
 */
package com.brironix.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import com.brironix.camera.ui.ScaleImageViewTouch;
import com.brironix.camera.ui.ShareHelper;
import com.brironix.camera.ui.SlideShowView;
import com.brironix.camera.util.CameraHelper;
import com.brironix.camera.util.FileUtils;
import com.brironix.camera.util.IOUtil;
import com.brironix.camera.util.ImageUtils;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Acts as the JPEG picture callback, the preview surface callback and the one click listener for
 * every toolbar button; what a button does depends on whether the activity is in review mode.
 */
public class WeatherCameraActivity extends AppCompatActivity implements Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener {

    public static final String TAG = WeatherCameraActivity.class.getSimpleName();

    private static final int PREVIEW_SIZE_MAX_WIDTH = 640;
    private static final int PICTURE_SIZE_MAX_WIDTH = 1280;
    /**
     * Id passed to Camera.open; it holds a CameraInfo facing constant (0 back, 1 front) and is
     * saved across recreation under CAMERA_ID_KEY.
     */
    private int mCameraID;
    public static final String CAMERA_ID_KEY = "camera_id";

    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private CameraPreview mPreviewView;
    private CameraHelper mCameraHelper;
    /**
     * Overlay whose current page is drawn on top of the photo in compoundPicture.
     */
    SlideShowView slideShowView;
    private Uri fileUri;
    /**
     * Zoomable view showing a review image loaded by initView; its tag is "takepic" after a camera
     * shot and "takephoto" after a discard, and onRestart checks it.
     */
    ScaleImageViewTouch imageViewTouch;
    RelativeLayout camera_top;

    private CameraOrientationListener mOrientationListener;
    ProgressBar progressbar_loading;
    /**
     * Slide animations for swapping toolbar rows: right-out and right-in on entering review mode,
     * left-out and left-in on leaving it.
     */
    Animation rightInAnimation;
    Animation rightOutAnimation;
    Animation leftInAnimation;
    Animation leftOutAnimation;

    /**
     * camera_tools_view is the camera-mode row; camera_tools_view_one is the review-mode row, made
     * visible on entering review and gone on leaving it.
     */
    LinearLayout camera_tools_view;
    LinearLayout camera_tools_view_one;
    ImageView iv_take_photo;
    ImageView iv_take_photo_one;
    ImageView iv_go_to_gallery;
    ImageView iv_go_to_gallery_one;

    /**
     * Switches camera in camera mode and saves in review mode; setupCamera hides it when the
     * device lacks either camera.
     */
    ImageView iv_dowload_and_change_camera;
    ImageView iv_dowload_and_change_camera_one;
    ImageView iv_back;
    LinearLayout ll_camera_tools;
    RelativeLayout rl_cover_preview_middle;


    /**
     * Tracks the device orientation, normalized to multiples of 90 degrees,
     * so it can be remembered when a picture is taken.
     */
    private static class CameraOrientationListener extends OrientationEventListener {

        /**
         * Last normalized reading from the sensor; stays 0 until the first known orientation
         * arrives.
         */
        private int mCurrentNormalizedOrientation;
        /**
         * Snapshot taken by rememberOrientation, which takePicture calls as a shot starts.
         */
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN, reported when the device lies flat, is skipped so the last
            // known orientation is kept.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        /**
         * @param degrees Amount of clockwise rotation from the device's natural position
         * @return Normalized degrees to just 0, 90, 180, 270
         */
        private int normalize(int degrees) {

            // Each 90-degree band is centred on its result: 30 or 350 gives 0, 100 gives 90, 200
            // gives 180, 300 gives 270. Readings 0 to 359 all match a branch, so the throw below
            // is reached only for values outside that range.
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        public int getRememberedNormalOrientation() {
            // A fresh snapshot is taken first, so the result is the current normalized
            // orientation, not the one saved when the shot started.
            rememberOrientation();
            return mRememberedNormalOrientation;
        }
    }


    /**
     * Preview size, cover size and orientation data; parcelled in onSaveInstanceState and restored
     * in onCreate.
     */
    private ImageParameters mImageParameters;

    /**
     * Gate for takePicture: cleared while a capture runs or the preview is stopped, set again by
     * startCameraPreview.
     */
    private boolean mIsSafeToTakePhoto = false;


    public static final String IMAGE_INFO = "image_info";
    /**
     * Request code that doNext matches against the permission result.
     */
    int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Screen size read in onCreate. SCREEN_WIDTH is the side of every square bitmap made for
     * saving and sharing, and the divisor that maps view offsets to bitmap pixels in the crop
     * methods.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    private DisplayMetrics displayMetrics = null;


    /**
     * Builds the fullscreen window, finds views, loads animations, records the screen size and
     * wires the buttons; the camera itself opens later in surfaceCreated.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.layout_camera_activity);
        // Null when started through goAcitvity, which adds no extras; it is handed to the overlay
        // as is.
        WeatherInfoBean weatherInfoBean = (WeatherInfoBean) getIntent().getSerializableExtra("WeatherInfoBean");
        FileUtils.getInst().getPotoPathForFotoCamera();
        camera_tools_view = (LinearLayout) findViewById(R.id.camera_tools_view);
        camera_tools_view_one = (LinearLayout) findViewById(R.id.camera_tools_view_one);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right_camera);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_left_camera);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left_camera);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right_camera);
        displayMetrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = displayMetrics.widthPixels;
        SCREEN_HEIGHT = displayMetrics.heightPixels;
        slideShowView = (SlideShowView) findViewById(R.id.slideshowView);
        slideShowView.setWeatherInfoBean(weatherInfoBean);
        // Storage write permission is requested only when missing; doNext finishes the activity if
        // the user denies it.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, perms[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, perms, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
        progressbar_loading = (ProgressBar) findViewById(R.id.progressbar_loading);
        mCameraHelper = new CameraHelper(this);
        rl_cover_preview_middle = (RelativeLayout) findViewById(R.id.rl_cover_preview_middle);
        // Message 7 is SHOW_COVER_PREVIEW_MIDDLE, which makes the cover over the preview
        // transparent one second after creation.
        mHandler.sendEmptyMessageDelayed(7, 1000);
        camera_top = (RelativeLayout) findViewById(R.id.camera_top);
        mOrientationListener = new CameraOrientationListener(this);


        // A fresh start picks the back camera and new parameters. On recreation the saved id and
        // parameters return, and mCurrentCameraId, which chooses the crop side and flip in
        // saveToSDCard and decodeRegionCrop, is derived again from the saved id.
        if (bundle == null) {
            mCameraID = getBackCameraID();
            mImageParameters = new ImageParameters();
        } else {
            mCameraID = bundle.getInt(CAMERA_ID_KEY);
            mCurrentCameraId = (mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            mImageParameters = bundle.getParcelable(IMAGE_INFO);
        }

        mOrientationListener.enable();

        iv_dowload_and_change_camera = (ImageView) findViewById(R.id.iv_dowload_and_change_camera);
        iv_take_photo = (ImageView) findViewById(R.id.iv_take_photo);
        iv_go_to_gallery = (ImageView) findViewById(R.id.iv_go_to_gallery);

        iv_dowload_and_change_camera_one = (ImageView) findViewById(R.id.iv_dowload_and_change_camera_one);
        iv_take_photo_one = (ImageView) findViewById(R.id.iv_take_photo_one);
        iv_go_to_gallery_one = (ImageView) findViewById(R.id.iv_go_to_gallery_one);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        imageViewTouch = (ScaleImageViewTouch) findViewById(R.id.iv_from_gallery);
        mPreviewView = (CameraPreview) findViewById(R.id.camera_preview_view);
        // The activity becomes the surface callback, so the camera is opened in surfaceCreated
        // once the preview surface exists.
        mPreviewView.getHolder().addCallback(this);
        mImageParameters.mIsPortrait =
                (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        // Only on a fresh start: after recreation the preview sizes come back inside the restored
        // ImageParameters.
        if (bundle == null) {
            mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Record the preview size once it has been laid out
                    final int width = mPreviewView.getWidth();
                    final int height = mPreviewView.getHeight();
                    mImageParameters.mPreviewWidth = width;
                    mImageParameters.mPreviewHeight = height;
                    // The cover is square, so one computed value is stored as both width and
                    // height.
                    mImageParameters.mCoverWidth = mImageParameters.mCoverHeight = mImageParameters.calculateCoverWidthHeight();
                    // The listener removes itself so the sizes are recorded once;
                    // removeOnGlobalLayoutListener exists from API 16, and older releases need the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mPreviewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }

            });
        }
        iv_dowload_and_change_camera.setOnClickListener(this);
        iv_take_photo.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_go_to_gallery.setOnClickListener(this);
        // The review-mode row shows over the camera row; its buttons take the same cases.
        iv_dowload_and_change_camera_one.setOnClickListener(this);
        iv_take_photo_one.setOnClickListener(this);
        iv_go_to_gallery_one.setOnClickListener(this);

        initFabric();
    }

    /**
     * Starts this activity with a slide-in animation; finish plays the matching slide-out.
     */
    public static void goAcitvity(Activity mactivity) {
        mactivity.startActivity(new Intent(mactivity, WeatherCameraActivity.class));
        mactivity.overridePendingTransition(R.anim.slide_in_right_for_camera, R.anim.hold_for_camera);
    }

    @Override
    public void onClick(View view) {
        // Each branch checks iv_take_photo's tag, where "share" means review mode. In camera mode
        // the buttons pick from the gallery, capture or switch camera. In review mode the gallery
        // button discards without asking, the shutter button shares and the switch button saves.
        // Buttons ending in _one, on the review row, take the same actions.
        switch (view.getId()) {
            case R.id.iv_back:
                // Back in review mode asks before discarding the image; in camera mode it closes
                // at once.
                if (iv_take_photo.getTag() != null && iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    alertDialogForSaveThisPicForFinish();
                } else {
                    finish();
                }

                break;
            case R.id.iv_go_to_gallery:
                if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    // The pick result arrives in onActivityResult, which accepts any request code
                    // with RESULT_OK.
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(picture, 1);
                } else {
                    alertDialogForSaveThisPic();
                }
                break;
            case R.id.iv_take_photo:
                if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    takePicture();
                    Analytics.logEvent("天气相机-点击拍照");
                } else {
                    // Message 5 is SHOW_LOADING; the handler hides the spinner again once sharing
                    // finishes or fails.
                    mHandler.sendEmptyMessage(5);
                    cropImageAndZoomImageForShare();

                }
                break;
            case R.id.iv_dowload_and_change_camera:
                if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    // 1 is CAMERA_FACING_FRONT, so this flips between the two facing ids, records
                    // the facing in mCurrentCameraId, and reopens through restartPreview.
                    if (mCameraID == 1) {
                        mCameraID = getBackCameraID();
                        mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    } else {
                        mCameraID = getFrontCameraID();
                        mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    }
                    Analytics.logEvent("天气相机-切换摄像头");
                    restartPreview();
                } else {
                    // Shows the spinner; a worker then crops and scales the image and posts
                    // IMAGE_SAVE.
                    mHandler.sendEmptyMessage(5);
                    cropImageAndZoomImage();
                    Analytics.logEvent("天气相机-点击分享");

                }
                break;

            case R.id.iv_go_to_gallery_one:
                if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(picture, 1);
                } else {
                    alertDialogForSaveThisPic();
                }

                break;
            case R.id.iv_take_photo_one:
                if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    takePicture();
                    Analytics.logEvent("天气相机-点击拍照");
                } else {
                    mHandler.sendEmptyMessage(5);
                    cropImageAndZoomImageForShare();

                }
                break;

            case R.id.iv_dowload_and_change_camera_one:
                if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                    if (mCameraID == 1) {
                        mCameraID = getBackCameraID();
                        mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    } else {
                        mCameraID = getFrontCameraID();
                        mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    }
                    Analytics.logEvent("天气相机-切换摄像头");
                    restartPreview();
                } else {
                    mHandler.sendEmptyMessage(5);
                    cropImageAndZoomImage();
                    Analytics.logEvent("天气相机-点击分享");

                }
                break;
        }
    }

    /**
     * BitmapRegionDecoder exists from API 10 (GINGERBREAD_MR1), so older releases crop by drawing
     * into a canvas instead.
     */
    private static final boolean IN_MEMORY_CROP = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1;
    private static final int IMAGE_CUT = 20;
    private static final int IMAGE_SELECT = 10;
    /**
     * Square photo that save and share merge with the overlay; written by worker threads, recycled
     * on discard and in onDestroy.
     */
    Bitmap croppedImage;
    /**
     * Most recent decode worker from onPictureTaken; waitForPictureThread joins it before
     * croppedImage is read or cleared.
     */
    private Thread mPictureThread;
    /**
     * Screen-bounded decode of the review image made by initView, the source for both view-based
     * crops.
     */
    Bitmap oriBitmap;
    String imagePath;

    /**
     * @param mWayForSavePic TYPE_SHARE,TYPE_SAVE
     */

    private String mergeSourceImageAndEffectView(int mWayForSavePic) throws IOException {
        if (croppedImage == null) return null;
        Bitmap acBM = this.compoundPicture(croppedImage);
        String path = "";
        if (mWayForSavePic == ImageUtils.TYPE_SAVE) {
            path = ImageUtils.saveToFile(FileUtils.getInst().getPhotoPathForDCIMCamera(), true, acBM, mWayForSavePic);
        } else if (mWayForSavePic == ImageUtils.TYPE_SHARE) {
            path = ImageUtils.saveToFile(FileUtils.getInst().getPotoPathForFotoCamera(), true, acBM, mWayForSavePic);
            if (slideShowView != null)
                Analytics.logEvent("天气相机-去分享", "特效", "模板" + slideShowView.getTemplateKind());
        }
        // Only the merged bitmap is recycled; croppedImage stays, so the same photo can be saved
        // or shared again.
        if (acBM != null && !acBM.isRecycled()) acBM.recycle();
        return path;
    }

    /**
     * @param mWayForSavePic TYPE_SHARE,TYPE_SAVE
     */

    private String mergeSourceImageAndEffectViewForSave(int mWayForSavePic) throws IOException {
        if (croppedImage == null) return null;
        Bitmap acBM = this.compoundPicture(croppedImage);
        String path = "";
        if (mWayForSavePic == ImageUtils.TYPE_SAVE) {
            path = ImageUtils.saveToFile(FileUtils.getInst().getPhotoPathForDCIMCamera(), true, acBM, mWayForSavePic);
            Analytics.logEvent("天气相机-保存到本地");
        } else if (mWayForSavePic == ImageUtils.TYPE_SHARE) {
            path = ImageUtils.saveToFile(FileUtils.getInst().getPotoPathForFotoCamera(), true, acBM, mWayForSavePic);

        }
        if (acBM != null && !acBM.isRecycled()) acBM.recycle();

        Toast.makeText(this, "Photo saved successfully", Toast.LENGTH_SHORT).show();
        return path;
    }

    /**
     * Builds a SCREEN_WIDTH square ARGB bitmap with the photo at the origin and the overlay's
     * current page drawn over it, so the photo is expected to be that same square, as zoomImage
     * makes it.
     */
    private Bitmap compoundPicture(Bitmap acBM) {
        Bitmap abOutBM = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_WIDTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(abOutBM);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(acBM, 0, 0, paint);
        canvas.drawBitmap(createViewBitmap(slideShowView.getViewFromViewPager()), 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        return abOutBM;
    }

    /**
     * Renders the view at its laid-out size; a view with zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Crops the given region out of the taken photo and rotates it upright
     * (mirrored for the front camera).
     */
    private Bitmap decodeRegionCrop(byte[] tempPhoto, Rect mPhotoCoverRect) {
        Bitmap originalBitmap = null;
        System.gc();
        InputStream inputStream = null;

        try {
            inputStream = new ByteArrayInputStream(tempPhoto);
            // Only the square region is decoded, so the full-size JPEG is never held as a bitmap.
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);
            try {
                originalBitmap = decoder.decodeRegion(mPhotoCoverRect, new BitmapFactory.Options());
            } catch (IllegalArgumentException e) {
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeStream(inputStream);
        }
        Matrix matrix = new Matrix();
        // Rotates 90 degrees about the square's centre, so the square maps onto itself; this reads
        // PHOTO_SIZE, which saveToSDCard sets just before the call. The front camera's result is
        // also flipped on the y axis, and createBitmap moves the transformed bounds back to the
        // origin.
        matrix.setRotate(90f, PHOTO_SIZE / 2, PHOTO_SIZE / 2);
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(1, -1);
        }
        Bitmap bmp = Bitmap.createBitmap(originalBitmap, 0, 0, PHOTO_SIZE, PHOTO_SIZE, matrix, true);
        // createBitmap can hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (bmp != originalBitmap && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }


        return bmp;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CAMERA_ID_KEY, mCameraID);
        outState.putParcelable(IMAGE_INFO, mImageParameters);
        super.onSaveInstanceState(outState);
    }


    /**
     * Opens the camera and hands it to the preview view. On failure, such as the camera being held
     * elsewhere, it only logs and leaves mCamera unassigned, so callers must allow for null.
     */
    private void getCamera(int cameraID) {
        try {
            mCamera = Camera.open(cameraID);
            mPreviewView.setCamera(mCamera);
        } catch (Exception e) {
            Log.d(TAG, "Can't open camera with id " + cameraID);
            e.printStackTrace();
        }
    }

    /**
     * Releases the open camera before opening mCameraID again, since a camera cannot be opened
     * twice; used when switching, on resume, and when leaving review mode.
     */
    private void restartPreview() {
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }
        getCamera(mCameraID);
        startCameraPreview();
    }


    /**
     * Orientation is set before the parameters and before the preview starts. mSurfaceHolder is
     * assigned only in surfaceCreated. The take and focus flags are set even when no camera
     * opened; takePicture then does nothing because mCamera is null.
     */
    private void startCameraPreview() {
        try {
            determineDisplayOrientation();
            setupCamera();

            if (mCamera != null) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            }

            setSafeToTakePhoto(true);
            setCameraFocusReady(true);
        } catch (IOException e) {
            Log.d(TAG, "Can't start camera preview due to IOException " + e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flags before stopping so no capture or focus starts on a stopped preview, then
     * detaches the camera from the view; callers release the camera afterwards.
     */
    private void stopCameraPreview() {
        setSafeToTakePhoto(false);
        setCameraFocusReady(false);

        if (mCamera != null) {
            mCamera.stopPreview();
        }

        if (mPreviewView != null) {
            mPreviewView.setCamera(null);
        }
    }

    private void setSafeToTakePhoto(final boolean isSafeToTakePhoto) {
        mIsSafeToTakePhoto = isSafeToTakePhoto;
    }

    private void setCameraFocusReady(final boolean isFocusReady) {
        if (this.mPreviewView != null) {
            mPreviewView.setIsFocusReady(isFocusReady);
        }
    }

    private void determineDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);

        //Clockwise rotation from screen natural position
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int displayOrientation;

        //CameraInfo.Orientation is the angle relative to the natural position of the device
        // in clockwise rotation (angle that is rotated clockwise from the natural position)
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Orientation is angle of rotation when facing the camera for
            // the camera image to match the natural orientation of the device
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // Back camera: orientation 90 with the screen rotated 90 gives (90 - 90 + 360) % 360 =
            // 0; adding 360 keeps the result non-negative.
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        // Both values go into ImageParameters, which is parcelled with the instance state.
        mImageParameters.mDisplayOrientation = displayOrientation;
        mImageParameters.mLayoutOrientation = degrees;
        if (mCamera != null) {
            mCamera.setDisplayOrientation(mImageParameters.mDisplayOrientation);
        }
    }

    /**
     * Reads the parameters fresh from the open camera each time, applies the chosen preview and
     * picture sizes and continuous focus when offered, and writes them back once; a rejected value
     * throws, and startCameraPreview catches it.
     */
    private void setupCamera() {
        // Never keep a global parameters
        if (mCamera != null) {
            Parameters parameters = mCamera.getParameters();

            Size bestPreviewSize = determineBestPreviewSize(parameters);

            Size bestPictureSize = determineBestPictureSize(parameters);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

            if (parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // If either camera check throws, the device counts as having one camera and the switch
            // button is hidden.
            boolean hasBothCameras = false;
            try {
                hasBothCameras = mCameraHelper.hasFrontCamera() && mCameraHelper.hasBackCamera();
            } catch (Exception e) {

            }
            if (!hasBothCameras) {
                iv_dowload_and_change_camera.setVisibility(View.GONE);
            }

            mCamera.setParameters(parameters);
        }
    }

    private Size determineBestPreviewSize(Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
    }

    private Size determineBestPictureSize(Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
    }

    /**
     * Keeps the widest size whose truncated width/4 equals height/3: 1280x960 gives 320 and 320
     * and qualifies, 1280x720 gives 320 and 240 and does not. With no match, the list's last entry
     * is returned.
     */
    private Size determineBestSize(List<Size> sizes, int widthThreshold) {
        Size bestSize = null;
        for (Size currentSize : sizes) {
            boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
            boolean isBetterSize = (bestSize == null || currentSize.width > bestSize.width);
            if (isDesiredRatio && isBetterSize) {
                bestSize = currentSize;
            }
        }

        if (bestSize == null) {
            Log.d(TAG, "cannot find the best camera size");
            return sizes.get(sizes.size() - 1);
        }
        return bestSize;
    }

    /**
     * Facing of the camera in use, read on the decode worker to pick the crop side and the flip;
     * onClick updates it together with mCameraID.
     */
    private int mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Returns the front constant when the device reports a front camera, else the back one, so
     * switching on a single-camera device reopens the back camera.
     */
    private int getFrontCameraID() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        // No front-facing camera, fall back to the back one
        return getBackCameraID();
    }

    private int getBackCameraID() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Ignored unless the preview is ready. The gate is cleared at once so a second tap cannot
     * start another capture before onPictureTaken. Only the JPEG callback is requested; raw and
     * postview are passed as null.
     */
    private void takePicture() {
        if (mIsSafeToTakePhoto) {
            setSafeToTakePhoto(false);
            mOrientationListener.rememberOrientation();
            // Shutter callback occurs after the image is captured. This can
            // be used to trigger a sound to let the user know that image is taken

            Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    // Plays a system click as audible feedback when the shutter fires.
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
                }
            };

            if (mCamera != null) {
                mCamera.takePicture(shutterCallback, null/*raw*/, null/*postView*/, this/*jpeg*/);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        toggleHideyBar();
        // Reopen the camera unless a picture is being shown
        if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
            if (mCamera == null)
                restartPreview();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重启Activity时将被调用，前提是Activity没被销毁，再调用该方法之后，一般接着调用onStart()、onResume()，使Activity重新运行
        toggleHideyBar();
        // Runs before onStart and onResume after a stop. When review mode showed a camera shot,
        // the image is reloaded into the zoom view from source.jpg in the folder onStop writes
        // croppedImage to. From then on, share and save crop from that view.
        if (imageViewTouch.getTag() != null && imageViewTouch.getTag().toString().equalsIgnoreCase("takepic") && iv_take_photo.getTag() != null && iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
            String path = FileUtils.getInst().getPotoPathForFotoCamera() + "/source.jpg";
            if (!path.contains("file://")) {
                path = "file://" + path;
                fileUri = Uri.parse(path);
            } else {
                fileUri = Uri.parse(path);
            }
            // With no open camera, this only clears the take and focus flags and detaches the
            // preview view.
            if (mCamera == null) {
                stopCameraPreview();
            }
            iv_take_photo.setTag("share");
            initView();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        try {
            if (mCamera != null) {
                stopCameraPreview();
                mCamera.release();
                mCamera = null;
            }
            if (croppedImage != null) {
                ImageUtils.saveToFile(FileUtils.getInst().getPotoPathForFotoCamera(), true, croppedImage, ImageUtils.TYPE_SOURCE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops orientation updates, releases the camera and recycles croppedImage; the decode
        // worker is not joined here.
        mOrientationListener.disable();
        if (mCamera != null) {
            stopCameraPreview();
            mCamera.release();
            mCamera = null;
        }
        if (croppedImage != null && !croppedImage.isRecycled()) {
            croppedImage.recycle();
            croppedImage = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (iv_take_photo.getTag() == null || !iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
            mSurfaceHolder = surfaceHolder;

            getCamera(mCameraID);
            startCameraPreview();
        }

    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // Ignored
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Ignore
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = geturi(data);
            if (uri == null) return;
            String path = getRealPathFromURI(uri);
            if (!path.contains("file://")) {
                path = "file://" + path;
                fileUri = Uri.parse(path);
            } else {
                fileUri = Uri.parse(path);
            }
            if (mCamera == null) {
                stopCameraPreview();
            }
            iv_take_photo.setTag("share");
            camera_tools_view.startAnimation(rightOutAnimation);
            camera_tools_view_one.setVisibility(View.VISIBLE);
            camera_tools_view_one.startAnimation(rightInAnimation);
            initView();
            Analytics.logEvent("天气相机-本地相册获取图片");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri != null && uri.getScheme().equals("file") && (type != null && type.contains("image/*"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(),
                        new String[]{path},
                        null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(dataIdx);
                }
                cur.close();
                if (index == 0) {
                    //do nothing
                } else {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    if (u != null) {
                        return u;
                    }
                }
            }
        }
        return uri;
    }

    private String getRealPathFromURI(Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    return "file://" + cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
            }
            return getRealPathFromURIForException(contentUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getRealPathFromURIForException(contentUri);
    }

    /**
     * Returns the URI's path if it names an existing file, else the DATA column from a direct
     * query, and on any failure the URI's own string.
     */
    public String getRealPathFromURIForException(Uri uri) {
        File file = new File(uri.getPath());
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = this.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return uri.toString();
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Side of the square crop in pixels of the captured JPEG; 2000 until saveToSDCard sets it to
     * the shorter image side.
     */
    private int PHOTO_SIZE = 2000;

    @Override
    public void onPictureTaken(byte[] imageData, Camera camera) {
        final byte[] data = imageData;
        mPictureThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    saveToSDCard(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        mPictureThread.start();
        // These tags put the activity in review mode and mark the image as a camera shot for
        // onRestart.
        iv_take_photo.setTag("share");
        imageViewTouch.setTag("takepic");
        camera_tools_view.startAnimation(rightOutAnimation);
        camera_tools_view_one.setVisibility(View.VISIBLE);
        camera_tools_view_one.startAnimation(rightInAnimation);
        stopCameraPreview();
    }

    /**
     * Reads only the JPEG bounds first, then crops a square with the shorter side and scales it to
     * a SCREEN_WIDTH square in croppedImage. For a 1280x960 capture PHOTO_SIZE is 960: the back
     * camera takes (0, 0, 960, 960), the front (320, 0, 1280, 960). Returns imagePath, or null if
     * decoding fails.
     */
    public String saveToSDCard(byte[] data) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // PHOTO_SIZE has to be set before decodeRegionCrop, which reads it for both the rotation
        // centre and the crop size.
        PHOTO_SIZE = options.outHeight > options.outWidth ? options.outWidth : options.outHeight;
        int widthHeight = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
        options.inJustDecodeBounds = false;
        Rect mPhotoCoverRect = null;


        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mPhotoCoverRect = new Rect(widthHeight - PHOTO_SIZE, 0, widthHeight, PHOTO_SIZE);
        } else {
            mPhotoCoverRect = new Rect(0, 0, PHOTO_SIZE, PHOTO_SIZE);

        }
        // This runs on the worker thread started in onPictureTaken. croppedImage is written here;
        // save, share and discard wait for this thread before using it.
        try {
            Bitmap regionBitmap = decodeRegionCrop(data, mPhotoCoverRect);
            croppedImage = zoomImage(regionBitmap, SCREEN_WIDTH, SCREEN_WIDTH);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imagePath;
    }


    /**
     * Blocks the calling thread until the latest decode worker ends, so croppedImage is final; if
     * interrupted it restores the flag and returns without waiting.
     */
    private void waitForPictureThread() {
        Thread t = mPictureThread;
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Called on the main thread for PICTURE_SHARE. A non-empty path becomes a file URI, and
     * message 4 (SHARE_IMAGE_URI) passes it to ShareHelper. A null or empty path, or an exception,
     * sends message 6 (HIDE_LOADING) instead.
     */
    private void startShareImage() {
        try {
            String path = mergeSourceImageAndEffectView(ImageUtils.TYPE_SHARE);
            if (path != null && path.trim().length() > 0) {
                uriForShare = Uri.fromFile(new File(path));
                mHandler.sendEmptyMessage(4);
            } else {
                mHandler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(HIDE_LOADING);
        }
    }


    /**
     * Message codes for mHandler; some callers send the raw numbers, so each value must stay as it
     * is.
     */
    private static final int PICTURE_SHARE = 1;
    private static final int IMAGE_SAVE = 2;
    private static final int IMAGE_SAVE_FAIL = 3;
    private static final int SHARE_IMAGE_URI = 4;
    private static final int SHOW_LOADING = 5;
    private static final int HIDE_LOADING = 6;
    private static final int SHOW_COVER_PREVIEW_MIDDLE = 7;
    private static final int FINISH_THIS_ACTIVITY = 8;
    Uri uriForShare = null;
    /**
     * Built at field initialization with no Looper argument, so it is bound to the main thread;
     * workers post here so merging, toasts and view changes happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PICTURE_SHARE:
                    WeatherCameraActivity.this.startShareImage();
                    break;
                case IMAGE_SAVE:
                    try {
                        mergeSourceImageAndEffectViewForSave(ImageUtils.TYPE_SAVE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressbar_loading.setVisibility(View.GONE);

                    break;
                case IMAGE_SAVE_FAIL:

                    progressbar_loading.setVisibility(View.GONE);
                    break;
                case SHOW_LOADING:
                    progressbar_loading.setVisibility(View.VISIBLE);

                    break;
                case HIDE_LOADING:
                    progressbar_loading.setVisibility(View.GONE);

                    break;

                case SHOW_COVER_PREVIEW_MIDDLE:
                    rl_cover_preview_middle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;

                case FINISH_THIS_ACTIVITY:
                    finish();
                    break;
                case SHARE_IMAGE_URI:
                    // A null URI only shows a short toast; either way the spinner is hidden.
                    if (uriForShare == null) {
                        Toast.makeText(WeatherCameraActivity.this, "null", Toast.LENGTH_SHORT).show();
                        progressbar_loading.setVisibility(View.GONE);
                    } else {
                        ShareHelper.shareImage(WeatherCameraActivity.this, uriForShare);
                        progressbar_loading.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (iv_take_photo.getTag() != null && iv_take_photo.getTag().toString().equalsIgnoreCase("share")) {
                alertDialogForSaveThisPicForFinish();
                return true;

            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold_for_camera, R.anim.slide_out_right_for_camera);
    }

    /**
     * Size of oriBitmap recorded by initView; the shorter side is the crop square's side and their
     * ratio is getImageRadio.
     */
    private int initWidth;
    private int initHeight;

    /**
     * Decodes the review image, bounded by the screen size, into oriBitmap and records its size.
     * It then shows the image in the zoom view with the ratio from ImageUtils.getImageRadio and
     * hides the preview. On any exception it returns with the view state unchanged.
     */
    private void initView() {
        try {

            double radio = ImageUtils.getImageRadio(getContentResolver(), fileUri);
            oriBitmap = ImageUtils.decodeBitmapWithOrientationMax(fileUri.getPath(), SCREEN_WIDTH, SCREEN_HEIGHT);

            initWidth = oriBitmap.getWidth();
            initHeight = oriBitmap.getHeight();
            imageViewTouch.setImageBitmap(oriBitmap,
                    new Matrix(),
                    (float) radio,
                    10);
            imageViewTouch.setVisibility(View.VISIBLE);
            mPreviewView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            IOUtil.closeStream(null);
        }
    }

    /**
     * Save path, run on a worker that first joins the decode thread. When the zoom view is
     * showing, it crops what the view shows and scales it to a SCREEN_WIDTH square in
     * croppedImage. Either way it posts IMAGE_SAVE, so merging and writing happen on the main
     * thread.
     */
    private void cropImageAndZoomImage() {
        Thread sharethread = new Thread() {

            @Override
            public void run() {
                waitForPictureThread();
                if (imageViewTouch != null && imageViewTouch.getVisibility() == View.VISIBLE) {
                    if (IN_MEMORY_CROP)
                        croppedImage = inMemoryCrop(imageViewTouch);
                    else {
                        try {
                            croppedImage = decodeRegionCrop(imageViewTouch);
                        } catch (IllegalArgumentException e) {
                            croppedImage = inMemoryCrop(imageViewTouch);
                        }
                    }
                    croppedImage = zoomImage(croppedImage, SCREEN_WIDTH, SCREEN_WIDTH);
                    mHandler.sendEmptyMessage(IMAGE_SAVE);

                } else {
                    mHandler.sendEmptyMessage(IMAGE_SAVE);
                }
            }
        };
        sharethread.start();
    }

    /**
     * Share counterpart of cropImageAndZoomImage: the same join, crop and scale, then
     * PICTURE_SHARE instead of IMAGE_SAVE.
     */
    private void cropImageAndZoomImageForShare() {
        Thread sharethread = new Thread() {

            @Override
            public void run() {
                waitForPictureThread();
                if (imageViewTouch != null && imageViewTouch.getVisibility() == View.VISIBLE) {
                    if (IN_MEMORY_CROP)
                        croppedImage = inMemoryCrop(imageViewTouch);
                    else {
                        try {
                            croppedImage = decodeRegionCrop(imageViewTouch);
                        } catch (IllegalArgumentException e) {
                            croppedImage = inMemoryCrop(imageViewTouch);
                        }
                    }
                    croppedImage = zoomImage(croppedImage, SCREEN_WIDTH, SCREEN_WIDTH);
                }
                mHandler.sendEmptyMessage(PICTURE_SHARE);

            }
        };
        sharethread.start();
    }

    /**
     * Scales each axis on its own, so a non-square input is stretched to the target; a 960 square
     * to 1080 gives 1.125 on both axes, with filtering on.
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    private Bitmap decodeRegionCrop(ScaleImageViewTouch imageViewTouch) {

        InputStream inputStream = null;
        Bitmap bitmap = null;

        Rect rect = null;

        int initWidth2 = (initWidth > initHeight ? initHeight : initWidth);

        float temp = SCREEN_WIDTH;
        // The view scale divided by the image's long/short ratio gives the zoom relative to the
        // crop square.
        float scale = (imageViewTouch.getScale() / getImageRadio());
        RectF rectF = imageViewTouch.getBitmapRect();

        // rectF is the bitmap's drawn rectangle in view pixels, so its negative left and top are
        // the scroll offset; times initWidth2 / SCREEN_WIDTH gives bitmap pixels, and dividing by
        // scale undoes the zoom. Example: SCREEN_WIDTH 1080, a 1080x1440 image, view scale 8/3 so
        // scale is 2, left -540, top -720: rect (270, 360, 810, 900).
        int left = -(int) (((rectF.left * initWidth2) / temp) / scale);
        int top = -(int) (((rectF.top * initWidth2) / temp) / scale);
        rect = new Rect(left, top, left + (int) (initWidth2 / scale), top + (int) (initWidth2 / scale));

        System.gc();
        try {


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The decoder needs encoded data, so oriBitmap is re-encoded as JPEG at quality 100
            // and then decoded back one region at a time.
            oriBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
            inputStream = new ByteArrayInputStream(baos.toByteArray());
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);

            bitmap = decoder.decodeRegion(rect, new BitmapFactory.Options());

            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeStream(inputStream);
        }
        // On any failure, including OutOfMemoryError since Throwable is caught, the in-memory crop
        // is used instead.
        return inMemoryCrop(imageViewTouch);
    }

    /**
     * Long side over short side of oriBitmap: 1440x1080 gives 1.333, and the result is never below
     * 1.
     */
    private float getImageRadio() {
        return Math.max(initWidth, initHeight) / (float) Math.min(initWidth, initHeight);
    }

    /**
     * Draws oriBitmap into a square RGB_565 bitmap as wide as its shorter side, using the same
     * scale and offset mapping as the region crop; pixels outside the image stay black. Returns
     * null if allocating that bitmap runs out of memory.
     */
    private Bitmap inMemoryCrop(ImageViewTouch imageViewTouch) {
        int initWidth2 = (initWidth > initHeight ? initHeight : initWidth);
        float temp = SCREEN_WIDTH;
        System.gc();
        Bitmap tmp = null;
        try {
            tmp = Bitmap.createBitmap(initWidth2, initWidth2, Bitmap.Config.RGB_565);

            Canvas c = new Canvas(tmp);

            float scale = imageViewTouch.getScale();

            RectF rectF = imageViewTouch.getBitmapRect();

            Matrix matrix = new Matrix();
            matrix.postScale((scale / getImageRadio()),
                    (scale / getImageRadio()));
            matrix.postTranslate(rectF.left * initWidth2 / temp,
                    initWidth2 * rectF.top / temp);
            c.drawBitmap(oriBitmap,
                    matrix,
                    null);
        } catch (OutOfMemoryError e) {
            Log.e("OOM cropping image: " + e.getMessage(), e.toString());
            System.gc();
        }
        return tmp;
    }

    /**
     * XOR flips the navigation, fullscreen and sticky immersive flags that the running API level
     * supports, so each call inverts the current state: from no flags, one call on API 18 or later
     * sets all three.
     */
    public void toggleHideyBar() {
        // The UI options currently enabled are represented by a bitfield.
        // getSystemUiVisibility() gives us that bitfield.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        // True when the sticky flag is already set; it only chooses the log message.
        boolean isImmersiveModeEnabled =
                ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
        if (isImmersiveModeEnabled) {
            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            Log.i(TAG, "Turning immersive mode mode on.");
        }

        // Navigation bar hiding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Sticky immersive mode; it only augments the behavior of
        // HIDE_NAVIGATION and FLAG_FULLSCREEN, so all three flags are toggled together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        doNext(requestCode, grantResults);
    }

    /**
     * Finishes only on an explicit denial; an empty result from a cancelled request leaves the
     * activity open.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.finish();
            }

        }
    }

    /**
     * Shows no dialog and returns to camera mode at once: swaps the views and toolbar rows back,
     * resets both tags, recycles croppedImage, then reopens the camera.
     */
    private void alertDialogForSaveThisPic() {
        try {
            imageViewTouch.setVisibility(View.INVISIBLE);
            mPreviewView.setVisibility(View.VISIBLE);
            camera_tools_view_one.startAnimation(leftOutAnimation);
            camera_tools_view_one.setVisibility(View.GONE);
            camera_tools_view.startAnimation(leftInAnimation);
            iv_take_photo.setTag("takphoto");
            imageViewTouch.setTag("takephoto");
            iv_go_to_gallery.setImageResource(R.drawable.icon_gallery);
            // Runs on the main thread and blocks it until decoding ends, so the worker cannot
            // assign croppedImage after it is recycled below.
            waitForPictureThread();
            if (croppedImage != null && !croppedImage.isRecycled()) {
                croppedImage.recycle();
                croppedImage = null;
            }
            try {
                restartPreview();
            } catch (Throwable t) {

            }
            if (progressbar_loading != null) progressbar_loading.setVisibility(View.GONE);
            Analytics.logEvent("天气相机-放弃当前图片");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before discarding. Yes resets to camera mode as alertDialogForSaveThisPic does, also
     * restoring the switch-camera icon, then finishes 400 ms later through FINISH_THIS_ACTIVITY.
     * No leaves everything as it is.
     */
    private void alertDialogForSaveThisPicForFinish() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.str_discard_titile))
                .setMessage(getString(R.string.str_discard_content))
                .setPositiveButton(getString(R.string.str_discard_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            imageViewTouch.setVisibility(View.INVISIBLE);
                            mPreviewView.setVisibility(View.VISIBLE);
                            iv_take_photo.setTag("takphoto");
                            imageViewTouch.setTag("takephoto");
                            iv_dowload_and_change_camera.setImageResource(R.drawable.icon_change_camera);
                            iv_go_to_gallery.setImageResource(R.drawable.icon_gallery);
                            waitForPictureThread();
                            if (croppedImage != null && !croppedImage.isRecycled()) {
                                croppedImage.recycle();
                                croppedImage = null;
                            }
                            try {
                                restartPreview();
                            } catch (Throwable t) {

                            }
                            mHandler.sendEmptyMessageDelayed(FINISH_THIS_ACTIVITY, 400);
                            Analytics.logEvent("天气相机-放弃当前图片");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).setNegativeButton(getString(R.string.str_discard_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    /**
     * Starts Crashlytics and Answers through Fabric with debug output enabled; called at the end
     * of onCreate.
     */
    private void initFabric() {
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics(), new Answers())
                .debuggable(true)
                .build();
        Fabric.with(fabric);
    }

}
