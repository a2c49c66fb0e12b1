package com.brironix.weather.view.acitivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.support.v4.view.GravityCompat;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.fragment.MainFragment;
import com.brironix.weather.view.floatball.FloatWindowService;
import com.brironix.weather.view.fragment.RadarFragmentWindyTV;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.fotoad.NativeAd;
import com.squareup.picasso.Picasso;
import com.brironix.weather.view.dialog.ExitAdDialogFragment;
import com.brironix.weather.view.dialog.FiveRateTipDialogFragment;
import com.brironix.weather.view.dialog.WeatherBallTipDialogFragment;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.fragment.WidgetFragment;
import com.brironix.weather.view.fragment.AlarmSettingsFragment;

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
  /** Picasso holds its targets weakly: the promotion's is kept here. */
  AdBitmapTarget promotionTarget;

  NavigationViewContainer navigationViewContainer;
  /** The city page last shown (event 520). */
  WeatherPager            currentPager;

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
	AppSettings.AppChannel.addLaunch();
	setContentView(R.layout.activity_main);
	ButterKnife.bind(this);
	initDrawer();
	initMainPage(savedInstanceState);
	subscribeWidgetCentre();
	showWeatherBallTip();
	initAlarmClock();
	requestPromotion();
  }

  /** The promotion, once: a picture ad's picture is saved, then shown (AdBitmapTarget). */
  private void requestPromotion()
  {
	if (PreferenceUtils.getBoolean(this, "show_Promotion_dialog", false))
	  return;
	NativeAd ad = new NativeAd(this, getString(R.string.ad_position_promotion));
	ad.setListener(new AdListener()
	{
	  @Override
	  public void onAdLoaded(AbsNativeAd loaded)
	  {
		promotionTarget = new AdBitmapTarget(MainActivity.this, ad.getImageUrl(), "promotion", ad);
		Picasso.with(MainActivity.this).load(ad.getImageUrl()).into(promotionTarget);
	  }

	  @Override
	  public void onError(AbsNativeAd failed, Object error)
	  {
	  }

	  @Override
	  public void onClickAd(AbsNativeAd clicked)
	  {
	  }
	});
	ad.loadAd();
  }

  /** The main page (city pager) lives in view_container; a restored activity keeps its own. */
  private void initMainPage(Bundle savedInstanceState)
  {
	if (savedInstanceState == null)
	  getSupportFragmentManager().beginTransaction().add(R.id.view_container, new MainFragment()).commit();
  }

  /** The drawer: a city row click shows that city's page (MainFragment handles 515). */
  private void initDrawer()
  {
	navigationViewContainer = new NavigationViewContainer(this, navigationView, drawerLayout);
	navigationViewContainer.setCityClickListener(pos -> RxBus.getInstance().post(new EventCodes(515, pos)));
	RxBus.getInstance().observe(EventCodes.class)
		.compose(bindUntilEvent(ActivityEvent.DESTROY))
		.subscribe(this::handleEvent, Throwable::printStackTrace);
  }

  /** The bus events only this activity can act on (drawer switches, drawer list, background). */
  @SuppressWarnings("unchecked")
  void handleEvent(EventCodes event)
  {
	NavigationViewContainer nav = navigationViewContainer;
	switch (event.what)
	{
	  case 20:
		boolean locker = (Boolean) event.obj;
		AppSettings.setLockerEnabled(locker);
		LockerService.update(this);
		nav.refreshLockScreenSwitch();
		RxBus.getInstance().post(new EventCodes(22));
		break;
	  case 29:
		boolean tools = (Boolean) event.obj;
		AppSettings.setQuickToolsEnabled(tools);
		LockerService.sendAction(this, tools ? "ACTION_QUICK_TOOLS_ON" : "ACTION_QUICK_TOOLS_OFF");
		nav.refreshQuickToolsSwitch();
		break;
	  case 276:
		nav.setNotificationEnabled((Boolean) event.obj);
		break;
	  case 277:
		nav.setInformationPushEnabled((Boolean) event.obj);
		break;
	  case 26:
		boolean ball = (Boolean) event.obj;
		AppSettings.setWeatherBallEnabled(ball);
		if (ball)
		  FloatWindowService.start(this);
		else
		  FloatWindowService.stop(this);
		nav.refreshWeatherBallSwitch();
		break;
	  case 279:
		nav.toggleChargingProtect();
		LockerService.update(this);
		break;
	  case 272:
	  case 823:
		drawerLayout.closeDrawers();
		break;
	  case 518:
		drawerLayout.openDrawer(GravityCompat.START);
		break;
	  case 512:
		nav.notifyCityListChanged();
		break;
	  case 513:
		nav.refreshCityItem();
		break;
	  case 514:
		nav.setCities((List<WeatherPager>) event.obj);
		break;
	  case 528:
		mBg.setBackgroundResource((Integer) event.obj);
		break;
	  case 520:
		currentPager = (WeatherPager) event.obj;
		break;
	  case 535:
		getSupportFragmentManager().beginTransaction()
			.add(R.id.view_container, RadarFragmentWindyTV.newInstance(currentPager)).addToBackStack(null).commit();
		break;
	  case 537:
		// Removing ads is a purchase: billing is not available here.
		Toast.makeText(this, R.string.msg_billing_service_unavailable, Toast.LENGTH_SHORT).show();
		break;
	}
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
	if (drawerLayout.isDrawerOpen(GravityCompat.START))
	  drawerLayout.closeDrawers();
	else if (getSupportFragmentManager().getBackStackEntryCount() > 0 || getFragmentManager().getBackStackEntryCount() > 0)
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

  /** Event 272 (the drawer's alarm clock) opens the alarm settings. */
  private void initAlarmClock()
  {
	RxBus.getInstance().observe(EventCodes.class).filter(event -> event.what == 272)
		.compose(bindUntilEvent(ActivityEvent.DESTROY))
		.subscribe(event -> showAlarmSettings(), Throwable::printStackTrace);
	// Back from the alarm settings: the drawer shows the new alarm count.
	getFragmentManager().addOnBackStackChangedListener(navigationViewContainer::updateAlarmCount);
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
	navigationViewContainer.clearReferences();
	super.onDestroy();
  }
}
