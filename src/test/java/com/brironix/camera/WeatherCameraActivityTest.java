package com.brironix.camera;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherCameraActivityTest
{
  @Test
  public void opensWithWeatherAndTakesPhoto()
  {
	shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	Camera.CameraInfo back = new Camera.CameraInfo();
	back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
	ShadowCamera.addCameraInfo(0, back);
	WeatherInfoBean bean = new WeatherInfoBean();
	bean.setSp_weather_camera_city_data("Osaka");
	bean.setSp_weather_camera_temp_data("21");
	bean.setSp_weather_camera_temp_unit_data("0");
	Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherCameraActivity.class).putExtra("WeatherInfoBean", bean);
	WeatherCameraActivity activity = Robolectric.buildActivity(WeatherCameraActivity.class, intent).setup().get();
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

	assertEquals("Osaka", ((TextView) activity.slideShowView.getViewFromViewPager().findViewById(R.id.tv_templatefive_position)).getText().toString());
	assertEquals("21°", ((TextView) activity.slideShowView.getViewFromViewPager().findViewById(R.id.tv_templatefive_wendu)).getText().toString());

	activity.surfaceCreated(((CameraPreview) activity.findViewById(R.id.camera_preview_view)).getHolder());
	assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	activity.findViewById(R.id.iv_take_photo).performClick();
	// Robolectric's camera does not call back the four-argument takePicture: deliver its JPEG.
	activity.onPictureTaken(new byte[0], null);
	assertEquals("share", activity.findViewById(R.id.iv_take_photo).getTag());
	assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_tools_view_one).getVisibility());
  }
}
