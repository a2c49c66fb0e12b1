# one-off generator of the simple card layouts (not part of the build)
import os
R='/work/wt/i4/src/main/res/layout/'
H='<?xml version="1.0" encoding="utf-8"?>\n'
NS='xmlns:android="http://schemas.android.com/apk/res/android"'
def view(t,i,extra=''):
    w='match_parent' if t in('android.support.v7.widget.RecyclerView','LinearLayout','FrameLayout','RelativeLayout') or 'Chart' in t or 'AdView' in t else 'wrap_content'
    txt=' android:textColor="#FFFFFF"' if 'Text' in t else ''
    return '    <%s android:id="@+id/%s" android:layout_width="%s" android:layout_height="wrap_content"%s%s />\n'%(t,i,w,txt,(' '+extra) if extra else '')
def card(name,views,root='LinearLayout'):
    body=''.join(view(*v) for v in views)
    open(R+name+'.xml','w').write(H+'<%s %s\n    android:layout_width="match_parent" android:layout_height="wrap_content"\n    android:orientation="vertical" android:padding="8dp" android:background="#33000000">\n%s</%s>\n'%(root,NS,body,root))
T='TextView'; RT='com.brironix.weather.view.widget.RobotoTextView'; RV='android.support.v7.widget.RecyclerView'
AD='com.brironix.adcommon.view.AdView'; LOT='com.airbnb.lottie.LottieAnimationView'; DB='com.brironix.weather.channelapi.view.DashBoardView'
card('view_hour_weather',[('com.brironix.weather.view.widget.WeatherHoursChartView','view_hours_chart','android:minHeight="120dp"'),(RV,'recycler_view')])
card('item_hour_weather',[(T,'tv_time'),('ImageView','img_weather','android:minHeight="24dp" android:minWidth="24dp"'),(T,'tv_a')])
card('holder_ad_banner',[('FrameLayout','adview_parent'),(AD,'ad_banner')])
card('view_ad',[('FrameLayout','adview_parent'),(AD,'ad_weather'),(T,'iv_closed_ad','android:text="@string/remove_ad"')])
card('view_ad_bottom',[('FrameLayout','adview_parent'),(AD,'ad_weather')])
card('view_japan_pollen',[(RV,'recycler_view')])
card('item_japan_pollen',[(T,'tv_date'),(T,'tv_value'),('ImageView','iv_icon')])
card('view_weather_map',[(T,'tv_map_title','android:text="@string/radar_map"'),('FrameLayout','web_container','android:minHeight="120dp"')])
card('item_weather_locker_hours',[(T,'tv_hours_time'),(T,'tv_a'),('ImageView','img_hours_icon'),(T,'tv_hours_temp')])
card('item_weather_simple_news',[('ImageView','iv_thumbnail'),(T,'tv_title'),(T,'tv_date'),(T,'tv_time')])
card('item_weather_video_list',[('ImageView','iv_thumbnail'),(T,'tv_duration'),(T,'tv_title'),(T,'tv_update_time')])
card('ski_36hourly_item',[(RT,'tv_week_day'),(RT,'tv_day_time'),(RT,'tv_pop'),(RT,'tv_temp'),(RT,'tv_wind_value'),(RT,'tv_wind_dur')])
card('view_daily_weather',[(T,'tv_daily_title','android:text="@string/daily_forecast"'),('LinearLayout','ly_daily','android:orientation="vertical"')])
card('view_weather_detail',[(T,'tv_feel_like'),(T,'tv_humidity'),(T,'tv_pressure'),(T,'tv_uv')])
card('view_weather_wind',[(T,'tv_wind_title','android:text="@string/weather_wind_speed_title"'),(T,'tv_wind_direction'),(T,'tv_wind_speed'),(T,'tv_wind_force')])
card('view_weather_sunrise',[(T,'tv_sunrise'),(T,'tv_sunset')])
card('view_aqi',[(T,'tv_aqi_title','android:text="@string/aqi"'),(T,'tv_aqi_value'),(T,'tv_aqi_desc')])
card('view_weather_uv_index',[(T,'tv_uv_title','android:text="@string/uv_index"'),(T,'tv_uv_value'),(T,'tv_uv_desc')])
card('view_weather_go_run',[(T,'tv_go_run_title','android:text="@string/go_run"'),(T,'tv_go_run_score'),(T,'tv_go_run_desc')])
card('view_weather_health_risk',[(T,'tv_health_title','android:text="@string/health_risk"'),(T,'tv_health_value')])
card('view_weather_three_day_severe',[(T,'tv_severe_title','android:text="@string/three_day_severe"'),('LinearLayout','ly_severe','android:orientation="vertical"')])
card('view_weather_temp',[(T,'tv_us_temp_title','android:text="@string/temperature"'),(T,'tv_us_temp')])
card('view_typhoon_tsunami',[(T,'tv_typhoon'),(T,'tv_tsunami')])
card('view_weather_sakura',[(T,'tv_sakura_title','android:text="@string/sakura"'),('LinearLayout','ly_sakura','android:orientation="vertical"')])
card('view_weather_simple_news',[(T,'tv_news_title','android:text="@string/news"'),(RV,'recycler_view')])
card('view_weather_news_video',[(T,'tv_video_title','android:text="@string/video"'),(RV,'recycler_view')])
card('view_function_guide',[(T,'tv_guide')])
