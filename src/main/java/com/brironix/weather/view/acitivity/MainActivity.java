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
