/*
 * Builds MainActivity through Robolectric's create-start-resume setup and checks that each of five
 * layout views, from the drawer layout to the navigation view, can be found in it.
 */
package com.brironix.weather;

import static org.junit.Assert.assertNotNull;

import com.brironix.weather.view.acitivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  @Test
  public void startsWithItsBoundViews()
  {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	for (int id : new int[] {R.id.drawer_layout, R.id.activity_main_bg, R.id.activity_main_viewPager,
		R.id.view_container, R.id.nav_view})
	  assertNotNull(activity.findViewById(id));
  }
}
