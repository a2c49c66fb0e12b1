package com.brironix.weather.view.acitivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.dialog.ExitAdDialogFragment;
import com.brironix.weather.view.dialog.FiveRateTipDialogFragment;
import com.brironix.weather.view.dialog.WeatherBallTipDialogFragment;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.fragment.WidgetFragment;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The launcher: hosts the main page, the drawer and the pages reached from them.
 */
public class MainActivity extends BaseActivity
{

  ViewPager      viewPager;
  NavigationView navigationView;
  DrawerLayout   drawerLayout;
  View           mBg;
  FrameLayout    viewContainer;

  final Handler  handler = new Handler();

  public static Intent newActionIntent(Context context, String action)
  {
	Intent intent = new Intent(context, MainActivity.class);
	intent.setAction(action);
	return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	ButterKnife.bind(this);
	subscribeWidgetCentre();
	showWeatherBallTip();
  }

  /** Event 533 shows the widget centre over the main page; 896 (its back button) leaves it. */
  private void subscribeWidgetCentre()
  {
	RxBus.getInstance().observe(EventCodes.class)
		.filter(event -> event.what == 533 || event.what == 896)
		.compose(bindUntilEvent(ActivityEvent.DESTROY))
		.subscribe(event -> {
		  if (event.what == 533)
			showWidgetCentre();
		  else
			getSupportFragmentManager().popBackStack();
		}, Throwable::printStackTrace);
  }

  void showWidgetCentre()
  {
	WidgetFragment fragment = new WidgetFragment();
	getSupportFragmentManager().beginTransaction().add(R.id.view_container, fragment).addToBackStack(null).commit();
	getSupportFragmentManager().executePendingTransactions();
	// WidgetFragment builds its tabs when it is made visible.
	fragment.setUserVisibleHint(true);
  }

  /** The weather-ball tip, once, while the ball is off; its apply button turns the ball on (event 26). */
  private void showWeatherBallTip()
  {
	if (!AppSettings.isWeatherBallEnabled() && !PreferenceUtils.getBoolean(this, "weather_ball_tip_shown", false))
	{
	  PreferenceUtils.putBoolean(this, "weather_ball_tip_shown", true);
	  TipDialogHelper.show(getSupportFragmentManager(), WeatherBallTipDialogFragment.class);
	}
  }

  @Override
  public void onBackPressed()
  {
	if (getSupportFragmentManager().getBackStackEntryCount() > 0)
	  super.onBackPressed();
	else
	  showExitDialog();
  }

  /** Back on the main page: the rate prompt the first time, then the exit dialog (confirm leaves). */
  void showExitDialog()
  {
	if (PreferenceUtils.getLong(this, "rate_dialog_shown", 0L) == 0L)
	  TipDialogHelper.show(getSupportFragmentManager(), FiveRateTipDialogFragment.class);
	else
	  TipDialogHelper.showTipDialog(getSupportFragmentManager(), ExitAdDialogFragment.class,
		  new BaseTipDialogFragment.EmptyTipDismissListener()
		  {
			@Override
			public void onClickConfirm()
			{
			  finish();
			}
		  }, null);
  }

  @Override
  protected void initializeInjector()
  {
  }

  @Override
  protected void onDestroy()
  {
	handler.removeCallbacksAndMessages(null);
	super.onDestroy();
  }
}
