package com.brironix.weather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.weather.view.acitivity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): starts the stand-in server, points the app at it, puts the phone in Paris, launches MainActivity as a 1080x1920
 * phone does, waits for the page's header, prints the texts on screen and saves target/screen.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartMain
{
  @Test
  public void start() throws Exception
  {
	Host.start();
	Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	Host.await(() -> "Paris".equals(((TextView) activity.findViewById(R.id.tv_locker_city)).getText().toString()));
	View root = activity.getWindow().getDecorView();
	print(root);
	Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
	root.draw(new Canvas(bitmap));
	try (FileOutputStream out = new FileOutputStream("target/screen.png"))
	{
	  bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	}
	System.out.println("screen saved to target/screen.png");
  }

  /** Prints the texts; the effect video (a TextureView, which this host cannot draw) is kept out of the picture. */
  private static void print(View view)
  {
	if (view instanceof TextureView)
	  view.setVisibility(View.INVISIBLE);
	if (view.getVisibility() != View.VISIBLE)
	  return;
	if (view instanceof TextView && ((TextView) view).getText().length() > 0)
	  System.out.println(((TextView) view).getText());
	if (view instanceof ViewGroup)
	  for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
		print(((ViewGroup) view).getChildAt(i));
  }
}
