/*
 * Drives the tip dialogs shown over MainActivity: weather ball, five-star rating, exit, feedback
 * and locker notice. Each one is found as a DialogFragment by its tag and driven through its
 * views. JUnit builds a new test instance for each test, so every test gets its own resumed
 * MainActivity from the field. dialog idles the main looper before each lookup so that pending
 * fragment transactions have committed.
 */
package com.brironix.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.dialog.LockerNoticeDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TipDialogsTest
{
  private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

  private Dialog dialog(String tag)
  {
	shadowOf(Looper.getMainLooper()).idle();
	DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
	// Returns null when no fragment holds the tag.
	return fragment == null ? null : fragment.getDialog();
  }

  /**
   * Back brings up the rating dialog. The star at index stars - 1 gets a bare ACTION_UP at 0,0
   * (rate(5) touches index 4), and then the rate button submits.
   */
  private void rate(int stars)
  {
	main.onBackPressed();
	Dialog rate = dialog("FiveRateTipDialogFragment");
	((ViewGroup) rate.findViewById(R.id.ll_stars)).getChildAt(stars - 1)
		.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	rate.findViewById(R.id.btn_rate).performClick();
  }

  @Test
  public void weatherBallTipTurnsTheBallOn()
  {
	List<EventCodes> events = new ArrayList<>();
	RxBus.getInstance().observe(EventCodes.class).subscribe(events::add);
	// The weather-ball tip is already up after setup; no action opens it.
	dialog("WeatherBallTipDialogFragment").findViewById(R.id.btn_apply).performClick();
	// ButterKnife's click debounce is re-armed by a posted task.
	shadowOf(Looper.getMainLooper()).idle();
	// Applying posts event 26 with true as its object, the first event the subscriber receives.
	assertEquals(26, events.get(0).what);
	assertEquals(true, events.get(0).obj);
  }

  @Test
  public void fiveStarsGoToTheStoreThenBackOffersExit()
  {
	rate(5);
	Intent store = shadowOf(main).getNextStartedActivity();
	// Five stars open the store page for the app's fixed package.
	assertEquals("market://details?id=com.brironix.weather", store.getDataString());
	// A second back press now offers the exit dialog, whose apply button finishes the activity.
	main.onBackPressed();
	dialog("ExitAdDialogFragment").findViewById(R.id.btn_apply).performClick();
	shadowOf(Looper.getMainLooper()).idle();
	assertTrue(main.isFinishing());
  }

  @Test
  public void fewerStarsOpenFeedbackWhichIsLogged()
  {
	rate(3);
	Dialog feedback = dialog("FeedbackDialogFragment");
	((EditText) feedback.findViewById(R.id.et_feedback)).setText("more cities");
	feedback.findViewById(R.id.btn_submit).performClick();
	// The submitted text reaches the Analytics log tag as the end of a message.
	assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.endsWith("/ more cities")));
  }

  @Test
  public void lockerNoticeFoldsThenClosesItself()
  {
	FragmentManager fm = main.getSupportFragmentManager();
	TipDialogHelper.show(fm, LockerNoticeDialogFragment.class);
	// After four seconds the notice text folds to one line; after three more, seven in all, the
	// fragment has removed itself.
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	assertEquals(1, ((android.widget.TextView) dialog("LockerNoticeDialogFragment").findViewById(R.id.tv_tips)).getMaxLines());
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	assertNull(fm.findFragmentByTag("LockerNoticeDialogFragment"));
  }
}
