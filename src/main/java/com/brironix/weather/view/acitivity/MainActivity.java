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

import com.brironix.weather.R;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.fragment.AlarmSettingsFragment;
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
	initAlarmClock();
  }

  /** Event 272 (the drawer's alarm clock) opens the alarm settings. */
  private void initAlarmClock()
  {
	RxBus.getInstance().observe(EventCodes.class).filter(event -> event.what == 272)
		.compose(bindUntilEvent(ActivityEvent.DESTROY))
		.subscribe(event -> showAlarmSettings(), Throwable::printStackTrace);
  }

  /** The alarm settings over the main page; back returns to it. */
  void showAlarmSettings()
  {
	getFragmentManager().beginTransaction().add(R.id.view_container, new AlarmSettingsFragment())
		.addToBackStack(null).commit();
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
