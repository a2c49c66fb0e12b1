/*
 * Background service that fetches all weather data for the home-screen widgets and relays the
 * results back to them as broadcasts. Start intents arrive through startWithAction or widget
 * PendingIntents; handleIntent either starts a repository request or re-broadcasts a widget's
 * refresh-click action. Results come back as events on the RxBus, subscribed in onCreate and
 * released in onDestroy, and onWeatherEvent turns them into broadcasts that the widget providers
 * receive. The isLoading flag, cleared 3000 ms later by loadingHandler, blocks repeated requests.
 */
package com.brironix.weather.appwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.EcmoService;
import com.brironix.weather.api.AlarmEventTracker;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.base.BaseService;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;

import javax.inject.Inject;

import rx.Subscription;

public class WeatherWidgetService extends BaseService {

	private static final String TAG = "WeatherWidgetService";

	public static final String EXTRA_UPDATE_REASON = "EXTRA_UPDATE_REASON";
	public static final int UPDATE_REASON_0 = 0;
	public static final int UPDATE_REASON_1 = 1;
	public static final int UPDATE_REASON_2 = 2;
	public static final int UPDATE_REASON_3 = 3;
	public static final int UPDATE_REASON_4 = 4;
	public static final int UPDATE_REASON_5 = 5;
	public static final int UPDATE_REASON_6 = 6;

	private static final int REFRESH_LIMIT=5;

	@Inject
	AlarmEventTracker weatherRepository;
	@Inject
	RxBus rxBus;

	public static final String REQUEST_ALL_WEATHER_DATA_ACTION = "ACTION_REQUEST_ALL_WEATHER_DATA";
	/**
	 * Set when a request starts and cleared only by loadingHandler, so within 3000 ms of a request
	 * every start intent is ignored, refresh clicks included.
	 */
	private boolean isLoading = false;

	private Subscription subscription;

	@SuppressLint("HandlerLeak")
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isLoading = false;
		}
	};

	/**
	 * Any exception from starting the service is swallowed, so callers get no signal that the
	 * start failed.
	 */
	public static void startWithAction(Context context, String action) {
		try {
			Intent intent = new Intent(context, WeatherWidgetService.class);
			intent.setAction(action);
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	public static void stopService(Context context) {
		try {
			Intent intent = new Intent(context, WeatherWidgetService.class);
			context.stopService(intent);
		} catch (Exception e) {
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PeriodicRefreshReceiver.scheduleWidgetRefresh(this);
		subscribeWeatherEvents();
	}

	@TargetApi(16)
	public void startEcmoForeground() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				EcmoService.startEcmoServiceNotification(this);
				startService(new Intent(this, EcmoService.class));
			} catch (Exception e) {
			}
		}
	}

	private void subscribeWeatherEvents() {
		// One subscription for the service's lifetime; onDestroy unsubscribes it, so events after
		// the service stops are not relayed.
		subscription = rxBus.observe(EventCodes.class)
				.subscribe(this::onWeatherEvent);

	}

	void onWeatherEvent(EventCodes bus) {
		switch (bus.what) {
			// weather request succeeded
			case 35:
				try {
					// A payload of another type throws ClassCastException here, which the catch
					// swallows, so no broadcast is sent.
					WeatherSetModel model = (WeatherSetModel) bus.obj;
					Intent data = new Intent();
					data.setAction(WidgetActions.ACTION_UPDATE_CURRENT_WEATHER);
					data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The key must match the one WeatherWidgetSense reads in onReceive.
					data.putExtra("INTENT_KEY_DATA", model);
					sendBroadcast(data);
				} catch (Exception e) {
					// may fail, do nothing
				}
				break;
			// weather request failed
			case 41:

				Intent data = new Intent();
				data.setAction(WidgetActions.ACTION_UPDATE_CURRENT_WEATHER_ERROR);
				sendBroadcast(data);
				break;
		}
	}

	@Override
	protected void initializeInjector() {
		getServiceComponent().inject(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, carries nothing to handle, so that path only
		// re-arms the periodic refresh.
		if (intent != null && intent.getAction() != null) {
			handleIntent(intent);
			return super.onStartCommand(intent, Service.START_STICKY, startId);
		} else {
			PeriodicRefreshReceiver.scheduleWidgetRefresh(this);
			return super.onStartCommand(intent, Service.START_STICKY, startId);
		}
	}

	private boolean canLoad() {
		return true;
	}

	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		if (action != null && !isLoading&&canLoad()) {
			switch (action) {
				case REQUEST_ALL_WEATHER_DATA_ACTION:
					Intent data = new Intent();
					data.setAction(WidgetActions.ACTION_UPDATE_CURRENT_WEATHER_LOADING);
					sendBroadcast(data);
					isLoading = true;
					// The delayed message clears isLoading whether or not the request has finished
					// by then.
					loadingHandler.sendEmptyMessageDelayed(0, 3000);
					weatherRepository.requestAllWeatherData();
					break;
				case WidgetActions.ACTION_CLICK_REFRESH:
				case WidgetActions.ACTION_CLICK_REFRESH_TRANSPARENT:
				case WidgetActions.ACTION_CLICK_REFRESH_SENSE:
				case WidgetActions.ACTION_CLICK_REFRESH_SMALL:
				case WidgetActions.ACTION_CLICK_REFRESH_SEARCH:
				case WidgetActions.ACTION_CLICK_REFRESH_TOUMING:
					// The action is re-sent as an implicit broadcast so each widget provider can
					// show its own loading state, as WeatherWidgetSense does for its refresh
					// action.
					sendBroadcast(new Intent(action));
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		weatherRepository.release();
		weatherRepository = null;
		// Keeps the periodic refresh while any widget is still enabled, so the service can be
		// started again later; otherwise the refresh is cancelled.
		if (AppSettings.isAnyWidgetEnabled()) {
			PeriodicRefreshReceiver.scheduleWidgetRefresh(this);
		} else {
			PeriodicRefreshReceiver.cancelWidgetRefresh(this);
		}
		super.onDestroy();
	}
}
