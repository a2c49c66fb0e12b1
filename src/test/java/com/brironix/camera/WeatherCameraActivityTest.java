/*
 * Robolectric tests that drive the weather camera screen end to end: `open` grants camera and
 * storage permissions, registers a back camera and starts the activity with a weather bean, then
 * each test clicks the activity's buttons and checks its views, the intents it starts and the
 * files it writes. A generated blue JPEG feeds both the capture callback and the gallery picks.
 * `await` keeps running the main looper so results that the crop, save and share threads post back
 * arrive before the assertions read them.
 */
package com.brironix.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brironix.camera.util.FileUtils;
import com.brironix.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherCameraActivityTest
{
  private WeatherCameraActivity open()
  {
	// Granted before the activity is built, so any permission check made during setup already
	// passes without a prompt.
	shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	Camera.CameraInfo back = new Camera.CameraInfo();
	back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
	// Camera id 0 is registered as back-facing; the first test checks that id 0 is the camera that
	// gets opened.
	ShadowCamera.addCameraInfo(0, back);
	WeatherInfoBean bean = new WeatherInfoBean();
	bean.setSp_weather_camera_city_data("Osaka");
	bean.setSp_weather_camera_temp_data("21");
	// With unit "0" the template is expected to show the temperature as "21°".
	bean.setSp_weather_camera_temp_unit_data("0");
	Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherCameraActivity.class).putExtra("WeatherInfoBean", bean);
	WeatherCameraActivity activity = Robolectric.buildActivity(WeatherCameraActivity.class, intent).setup().get();
	// Runs one second of simulated main-looper time, so work that setup posts with a delay has run
	// before any test reads the views.
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	return activity;
  }

  /** A blue 400x300 JPEG. */
  private static byte[] jpeg()
  {
	// The 400x300 photo is not square, so the first test's SCREEN_WIDTH by SCREEN_WIDTH crop shows
	// that the crop both scales and squares it.
	Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
	bitmap.eraseColor(Color.BLUE);
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
	return out.toByteArray();
  }

  /** The crop and save threads post back to the main looper: idle it until done. */
  private static void await(BooleanSupplier done) throws InterruptedException
  {
	// Polls at most 100 times at 50 ms, about five real seconds; each sleep lets the worker thread
	// move on, and `idle` then runs whatever it posted to the main looper.
	for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
	  Thread.sleep(50);
	  shadowOf(Looper.getMainLooper()).idle();
	}
	// Fails the test if the condition is still false after the last round.
	assertTrue(done.getAsBoolean());
  }

  @Test
  public void opensWithWeatherTakesPhotoAndSavesItToDcim() throws Exception
  {
	WeatherCameraActivity activity = open();
	assertEquals("Osaka", ((TextView) activity.slideShowView.getViewFromViewPager().findViewById(R.id.tv_templatefive_position)).getText().toString());
	assertEquals("21°", ((TextView) activity.slideShowView.getViewFromViewPager().findViewById(R.id.tv_templatefive_wendu)).getText().toString());

	// The test calls the surface callback itself with the preview's holder, which is what makes
	// the activity open the camera.
	activity.surfaceCreated(((CameraPreview) activity.findViewById(R.id.camera_preview_view)).getHolder());
	assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	activity.findViewById(R.id.iv_take_photo).performClick();
	// Robolectric's camera does not call back the four-argument takePicture: deliver its JPEG.
	activity.onPictureTaken(jpeg(), null);
	// After a capture the shutter button's tag switches to "share", and the tool bar below it
	// becomes visible.
	assertEquals("share", activity.findViewById(R.id.iv_take_photo).getTag());
	assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_tools_view_one).getVisibility());
	await(() -> activity.croppedImage != null);
	assertEquals(WeatherCameraActivity.SCREEN_WIDTH, activity.croppedImage.getWidth());
	assertEquals(WeatherCameraActivity.SCREEN_WIDTH, activity.croppedImage.getHeight());

	activity.findViewById(R.id.iv_dowload_and_change_camera_one).performClick();
	File dcim = new File(FileUtils.getInst().getPhotoPathForDCIMCamera());
	// Expects exactly one file, so the DCIM folder must start empty in this run.
	await(() -> dcim.list().length == 1);
	Bitmap saved = BitmapFactory.decodeFile(dcim.listFiles()[0].getPath());
	assertEquals(WeatherCameraActivity.SCREEN_WIDTH, saved.getHeight());
	int[] pixels = new int[saved.getWidth() * saved.getHeight()];
	saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
	boolean templateText = false;
	// Pure blue has a red component of 0, so any pixel with red above 200 must come from something
	// lighter drawn over the photo.
	for (int p : pixels) templateText |= Color.red(p) > 200;
	assertTrue("the template's white text is drawn on the blue photo", templateText);
  }

  @Test
  public void sharesPickedGalleryImage() throws Exception
  {
	WeatherCameraActivity activity = open();
	File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
	try (FileOutputStream out = new FileOutputStream(picked)) {
	  out.write(jpeg());
	}
	activity.findViewById(R.id.iv_go_to_gallery).performClick();
	// `getNextStartedActivity` takes the pick intent off the queue, so it can be answered below.
	Intent pick = shadowOf(activity).getNextStartedActivity();
	assertEquals(Intent.ACTION_PICK, pick.getAction());
	// Answers the pick with a file URI and a JPEG MIME type, the typed counterpart of the last
	// test.
	shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(picked), "image/jpeg"));
	assertEquals(View.VISIBLE, activity.imageViewTouch.getVisibility());

	activity.findViewById(R.id.iv_take_photo_one).performClick();
	// Sharing finishes off the main thread, so the test polls until an activity start has been
	// recorded.
	await(() -> shadowOf(activity).peekNextStartedActivity() != null);
	// The started intent wraps the actual send intent in EXTRA_INTENT.
	Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	assertEquals(Intent.ACTION_SEND, send.getAction());
	// Sharing also leaves at least one file in the camera photo folder.
	assertTrue(new File(FileUtils.getInst().getPotoPathForFotoCamera()).list().length > 0);
  }

  /** A gallery pick returned as a bare file URI, with no MIME type, is shown. */
  @Test
  public void showsPickedFileWithoutType() throws Exception
  {
	WeatherCameraActivity activity = open();
	File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bare.jpg");
	try (FileOutputStream out = new FileOutputStream(picked)) {
	  out.write(jpeg());
	}
	activity.findViewById(R.id.iv_go_to_gallery).performClick();
	// Data only, with no type set, which is the case this test covers.
	shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	assertEquals(View.VISIBLE, activity.imageViewTouch.getVisibility());
	assertNotNull(activity.imageViewTouch.getDrawable());
  }
}
