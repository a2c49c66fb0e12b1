package com.brironix.weather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.stubserver.WeatherServer;
import com.brironix.weather.view.acitivity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): starts the stand-in server, points the app at it, launches MainActivity as a phone does, prints the texts on screen and
 * saves target/screen.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain
{
  @Test
  public void start() throws Exception
  {
	System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
	Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	ShadowLooper.idleMainLooper();
	View root = activity.getWindow().getDecorView();
	print(root);
	root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
		View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
	root.layout(0, 0, 1080, 1920);
	Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
	root.draw(new Canvas(bitmap));
	try (FileOutputStream out = new FileOutputStream("target/screen.png"))
	{
	  bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	}
	System.out.println("screen saved to target/screen.png");
  }

  private static void print(View view)
  {
	if (view.getVisibility() != View.VISIBLE)
	  return;
	if (view instanceof TextView && ((TextView) view).getText().length() > 0)
	  System.out.println(((TextView) view).getText());
	if (view instanceof ViewGroup)
	  for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
		print(((ViewGroup) view).getChildAt(i));
  }
}
