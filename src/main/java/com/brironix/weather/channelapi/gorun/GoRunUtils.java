/*
 * Turns weather readings into a go-run activity score and maps that score and other values onto
 * display resources and text. The two level methods weight wind, temperature and either UV index
 * or precipitation into a total out of 100. They then subtract a penalty for bad-weather codes and
 * pass the bounds of the total's band to RandomStrings.randomIntInRange. The string and background
 * lookups turn a score into resources in bands of two, selectPeakHours and pickTopDays trim hourly
 * and daily lists for display, and the rest convert units and build animation paths. All methods
 * are static and no fields hold state.
 */
package com.brironix.weather.channelapi.gorun;

import android.content.Context;
import android.util.Log;

import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.channelapi.model.GoRunLocalComparator;
import com.brironix.weather.channelapi.model.GoRunLocalDailyDataModel;
import com.brironix.weather.channelapi.model.GoRunLocalDataModel;
import com.brironix.weather.channelapi.model.GoRunLocalTimeComparator;
import com.brironix.weather.channelapi.view.WeatherGoRunData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoRunUtils {

    /**
     * 本地适宜活动指数根据返回指数返回相应文字显示
     */
    public static int getNotificationStringRes(int gorun) {
        // Splits 1 to 10 into five bands of two, so 5 gives gorun_notification_5_6; 0, negatives
        // and values above 10 return 0, which Android uses to mean no resource.
        int res = 0;
        if (gorun > 0 && gorun <= 2) {
            res = R.string.gorun_notification_1_2;
        } else if (gorun > 2 && gorun <= 4) {
            res = R.string.gorun_notification_3_4;
        } else if (gorun > 4 && gorun <= 6) {
            res = R.string.gorun_notification_5_6;
        } else if (gorun > 6 && gorun <= 8) {
            res = R.string.gorun_notification_7_8;
        } else if (gorun > 8 && gorun <= 10) {
            res = R.string.gorun_notification_9_10;
        }
        return res;
    }

    /**
     * Same bands as the notification lookup, returning forecast strings.
     */
    public static int getForecastStringRes(int gorun) {
        int res = 0;
        if (gorun > 0 && gorun <= 2) {
            res = R.string.gorun_forecast_1_2;
        } else if (gorun > 2 && gorun <= 4) {
            res = R.string.gorun_forecast_3_4;
        } else if (gorun > 4 && gorun <= 6) {
            res = R.string.gorun_forecast_5_6;
        } else if (gorun > 6 && gorun <= 8) {
            res = R.string.gorun_forecast_7_8;
        } else if (gorun > 8 && gorun <= 10) {
            res = R.string.gorun_forecast_9_10;
        }
        return res;
    }

    /**
     * Same bands, returning the today strings.
     */
    public static int getTodayStringRes(int gorun) {
        int res = 0;
        if (gorun > 0 && gorun <= 2) {
            res = R.string.gorun_today_1_2;
        } else if (gorun > 2 && gorun <= 4) {
            res = R.string.gorun_today_3_4;
        } else if (gorun > 4 && gorun <= 6) {
            res = R.string.gorun_today_5_6;
        } else if (gorun > 6 && gorun <= 8) {
            res = R.string.gorun_today_7_8;
        } else if (gorun > 8 && gorun <= 10) {
            res = R.string.gorun_today_9_10;
        }
        return res;
    }

    /**
     * Same bands, returning the tomorrow strings.
     */
    public static int getTomorrowStringRes(int gorun) {
        int res = 0;
        if (gorun > 0 && gorun <= 2) {
            res = R.string.gorun_tomorrow_1_2;
        } else if (gorun > 2 && gorun <= 4) {
            res = R.string.gorun_tomorrow_3_4;
        } else if (gorun > 4 && gorun <= 6) {
            res = R.string.gorun_tomorrow_5_6;
        } else if (gorun > 6 && gorun <= 8) {
            res = R.string.gorun_tomorrow_7_8;
        } else if (gorun > 8 && gorun <= 10) {
            res = R.string.gorun_tomorrow_9_10;
        }
        return res;
    }

    /**
     * Same bands, picking a background drawable; out-of-range scores return 0.
     */
    public static int getBackgroundRes(int gorun) {
        int res = 0;
        if (gorun > 0 && gorun <= 2) {
            res = R.drawable.bg_gorun_rwi_1_2;
        } else if (gorun > 2 && gorun <= 4) {
            res = R.drawable.bg_gorun_rwi_3_4;
        } else if (gorun > 4 && gorun <= 6) {
            res = R.drawable.bg_gorun_rwi_5_6;
        } else if (gorun > 6 && gorun <= 8) {
            res = R.drawable.bg_gorun_rwi_7_8;
        } else if (gorun > 8 && gorun <= 10) {
            res = R.drawable.bg_gorun_rwi_9_10;
        }
        return res;
    }

    /**
     * 按温度单位格式化华氏温度
     */
    public static String formatTemperature(Context context, int temperature) {
        // The input is in Fahrenheit. With unit setting 0 it is converted and rounded, so 77
        // becomes 25 followed by the celsius suffix; any other setting shows the input unchanged
        // with the fahrenheit suffix.
        String temp = "";
        if (AppSettings.getTemperatureUnit() == 0) {
            temp = Math.round(fahrenheitToCelsius(temperature)) + context.getResources().getString(R.string.celsius);
        } else {
            temp = temperature + context.getResources().getString(R.string.fahrenheit);
        }
        return temp;
    }

    /**
     * 秒转化为毫秒
     */
    public static long toMillis(long seconds) {
        // Multiplies in long, so epoch-second values far beyond int range stay exact.
        return seconds * 1000;
    }

    /**
     * 华摄氏转化
     */
    public static float fahrenheitToCelsius(float fahrenheit) {
        // Example: 212 gives (212 - 32) * 5 / 9 = 100.
        return ((fahrenheit - 32) * 5.0f / 9.0f);
    }

    /**
     * 摄氏华转化
     */
    public static float celsiusToFahrenheit(float celsius) {
        // Inverse of fahrenheitToCelsius: 100 gives 100 * 9 / 5 + 32 = 212.
        return ((celsius * 9.0f / 5.0f) + 32);
    }

    /**
     * 百分比
     */
    public static String formatPercentage(Context context, float percentage) {
        // The cast truncates rather than rounds, so 0.456 shows as 45 followed by the percentage
        // string.
        return (int) (percentage * 100) + context.getString(R.string.percentage);
    }

    public static String getWeatherAnimationName(int code) {
        String url;
        // Each branch tests a single code, so branch order does not matter; codes with no branch,
        // such as 19 or negatives, fall back to the clear animation. Example: 14 gives
        // lottie_json/heavyrain.json.
        if (0 == code) {
            url = GoRunUtils.buildLottiePath("clear");
        } else if (1 == code) {
            url = GoRunUtils.buildLottiePath("nt_clear");
        } else if (2 == code) {
            url = GoRunUtils.buildLottiePath("clear");
        } else if (3 == code) {
            url = GoRunUtils.buildLottiePath("nt_clear");
        } else if (4 == code) {
            url = GoRunUtils.buildLottiePath("mostlycloudy_day");
        } else if (5 == code) {
            url = GoRunUtils.buildLottiePath("mostlycloudy_night");
        } else if (6 == code) {
            url = GoRunUtils.buildLottiePath("cloudy");
        } else if (7 == code) {
            url = GoRunUtils.buildLottiePath("cloudy");
        } else if (8 == code) {
            url = GoRunUtils.buildLottiePath("fog");
        } else if (9 == code) {
            url = GoRunUtils.buildLottiePath("fog");
        } else if (10 == code) {
            url = GoRunUtils.buildLottiePath("hazy");
        } else if (16 == code) {
            url = GoRunUtils.buildLottiePath("hazy");
        } else if (11 == code) {
            url = GoRunUtils.buildLottiePath("heavyrain");
        } else if (14 == code) {
            url = GoRunUtils.buildLottiePath("heavyrain");
        } else if (17 == code) {
            url = GoRunUtils.buildLottiePath("heavyrain");
        } else if (18 == code) {
            url = GoRunUtils.buildLottiePath("heavyrain");
        } else if (12 == code) {
            url = GoRunUtils.buildLottiePath("snow");
        } else if (13 == code) {
            url = GoRunUtils.buildLottiePath("tstorms");
        } else if (15 == code) {
            url = GoRunUtils.buildLottiePath("tstorms");
        } else {
            url = GoRunUtils.buildLottiePath("clear");
        }
        return url;
    }

    public static String buildLottiePath(String name) {
        // Example: fog gives lottie_json/fog.json.
        return "lottie_json/" + name + ".json";
    }

    //风速,温度,紫外线指数计算
    public static int getWindTempUvLevel(int code, float mph, int temp, float uvIndex) {
        // Each factor gets a weight from 20 to 100, and the total takes 0.5 of the wind weight,
        // 0.3 of the temperature weight and 0.2 of the UV weight, so it tops out near 100.
        // Example: 10 mph scores 100, 22 degrees scores 100 and UV 3 scores 80, so the total is 50
        // + 30 + 16 = 96.
        int weight_mph = 0;
        int wight_temp = 0;
        int weight_uv = 0;
        int result = 0;

        //风速
        if (mph >= 34.44f) {
            // Wind bands do not rise with speed: calm air under 1.38 scores 60, below the 100
            // given to the 5.83 to 18.33 range. A negative speed matches no band and keeps a
            // weight of 0.
            weight_mph = 20;
        } else if (mph >= 18.33f && mph < 34.44f) {
            weight_mph = 40;
        } else if (mph >= 0 && mph < 1.38f) {
            weight_mph = 60;
        } else if (mph >= 1.38f && mph < 5.83f) {
            weight_mph = 80;
        } else if (mph >= 5.83f && mph < 18.33f) {
            weight_mph = 100;
        }

        //摄氏度
        if (temp > 0 && temp < 30) {
            // Only 1 to 29 reaches these branches, and 0, negatives and 30 or more score 20. The
            // 26 to 29 check comes before 21 to 25, but the ranges do not overlap.
            if (temp > 0 && temp <= 10) {
                wight_temp = 40;
            } else if (temp > 10 && temp <= 20) {
                wight_temp = 60;
            } else if (temp > 25 && temp <= 30) {
                wight_temp = 80;
            } else if (temp > 20 && temp <= 25) {
                wight_temp = 100;
            }
        } else {
            wight_temp = 20;
        }

        //紫外线
        if (uvIndex > 10f) {
            // UV of 2 or less, negatives included, scores the full 100.
            weight_uv = 20;
        } else if (uvIndex > 8f && uvIndex <= 10f) {
            weight_uv = 40;
        } else if (uvIndex > 6f && uvIndex <= 8f) {
            weight_uv = 60;
        } else if (uvIndex > 2f && uvIndex <= 6f) {
            weight_uv = 80;
        } else if (uvIndex <= 2f) {
            weight_uv = 100;
        }

        float totalValue = (float) (weight_mph * 0.5f) + (float) (wight_temp * 0.3f) + (float) (weight_uv * 0.2f);
        Log.e(GoRunUtils.class.getName(), "==mphValue==" + weight_mph + "==mph=" + mph + "==tempValue==" + wight_temp + "=temp=" + temp + "======uvIndexValue==" + weight_uv + "=uvIndex=" + uvIndex + "======totalValue======" + totalValue);

        //降低不适宜活动的指数
        if (12 == code || 13 == code || 15 == code) {//雪 雷雨
            // Snow and thunderstorm codes cost 80, heavy rain 60 and haze or fog 40, which can
            // push the total below zero; such totals land in the lowest band. Example: the 96
            // above with code 11 drops to 36.
            totalValue -= 80f;
        } else if (11 == code || 14 == code || 18 == code || 17 == code) {//大雨
            totalValue -= 60f;
        } else if (10 == code || 16 == code || 8 == code || 9 == code) {//霾 雾
            totalValue -= 40f;
        }

        if (totalValue <= 20f) {
            // Each band of 20 passes its own pair of bounds to RandomStrings.randomIntInRange: a
            // total of 96 uses 9 and 11, and 36 uses 3 and 5. A total above 100 matches no band
            // and returns 0.
            result = RandomStrings.randomIntInRange(1, 3);
        } else if (totalValue > 20f && totalValue <= 40f) {
            result = RandomStrings.randomIntInRange(3, 5);
        } else if (totalValue > 40f && totalValue <= 60f) {
            result = RandomStrings.randomIntInRange(5, 7);
        } else if (totalValue > 60f && totalValue <= 80f) {
            result = RandomStrings.randomIntInRange(7, 9);
        } else if (totalValue > 80f && totalValue <= 100f) {
            result = RandomStrings.randomIntInRange(9, 11);
        }
        return result;
    }

    /**
     * Same wind and temperature weights, penalties and bands as getWindTempUvLevel, with
     * precipitation taking the 0.2 share. Example: 10 mph, 22 degrees and 0.15 precipitation give
     * 50 + 30 + 12 = 92.
     */
    public static int getWindTempPrecipLevel(int code, float mph, int temp, float precip) {
        int weight_mph = 0;
        int wight_temp = 0;
        int weight_precip = 0;
        int result = 0;

        //风速
        if (mph >= 34.44f) {
            weight_mph = 20;
        } else if (mph >= 18.33f && mph < 34.44f) {
            weight_mph = 40;
        } else if (mph >= 0 && mph < 1.38f) {
            weight_mph = 60;
        } else if (mph >= 1.38f && mph < 5.83f) {
            weight_mph = 80;
        } else if (mph >= 5.83f && mph < 18.33f) {
            weight_mph = 100;
        }

        //摄氏度
        if (temp > 0 && temp < 30) {
            if (temp > 0 && temp <= 10) {
                wight_temp = 40;
            } else if (temp > 10 && temp <= 20) {
                wight_temp = 60;
            } else if (temp > 25 && temp <= 30) {
                wight_temp = 80;
            } else if (temp > 20 && temp <= 25) {
                wight_temp = 100;
            }
        } else {
            wight_temp = 20;
        }

        //降雨量
        if (precip > 0.5f) {
            // Precipitation of 0.05 or less, including zero and negatives, scores 100, and more
            // than 0.5 scores 20.
            weight_precip = 20;
        } else if (precip > 0.2f && precip <= 0.5f) {
            weight_precip = 40;
        } else if (precip > 0.1f && precip <= 0.2f) {
            weight_precip = 60;
        } else if (precip > 0.05f && precip <= 0.1f) {
            weight_precip = 80;
        } else if (precip <= 0.05f) {
            weight_precip = 100;
        }

        float totalValue = (float) (weight_mph * 0.5f) + (float) (wight_temp * 0.3f) + (float) (weight_precip * 0.2f);
        Log.e(GoRunUtils.class.getName(), "==mphValue==" + weight_mph + "==mph=" + mph + "==tempValue==" + wight_temp + "=temp=" + temp + "======precipValue==" + weight_precip + "=precip=" + precip + "======totalValue======" + totalValue);

        if (12 == code || 13 == code || 15 == code) {//雪 雷雨
            totalValue -= 80f;
        } else if (11 == code || 14 == code || 18 == code || 17 == code) {//大雨
            totalValue -= 60f;
        } else if (10 == code || 16 == code || 8 == code || 9 == code) {//霾 雾
            totalValue -= 40f;
        }

        if (totalValue <= 20f) {
            result = RandomStrings.randomIntInRange(1, 3);
        } else if (totalValue > 20f && totalValue <= 40f) {
            result = RandomStrings.randomIntInRange(3, 5);
        } else if (totalValue > 40f && totalValue <= 60f) {
            result = RandomStrings.randomIntInRange(5, 7);
        } else if (totalValue > 60f && totalValue <= 80f) {
            result = RandomStrings.randomIntInRange(7, 9);
        } else if (totalValue > 80f && totalValue <= 100f) {
            result = RandomStrings.randomIntInRange(9, 11);
        }
        return result;
    }

    /**
     * 最佳时间
     */
    public static List<WeatherGoRunData> selectPeakHours(List<GoRunLocalDataModel> hourData) {
        //返回list - 最多5条数据
        List<WeatherGoRunData> listRes = new ArrayList<>();
        // A null list gives an empty result.
        if (hourData != null) {
            try {
                int maxValue = 0;
                int maxIndex = 0;
                //检查当前数据中的最大值
                for (int i = 0; i < hourData.size(); i++) {
                    GoRunLocalDataModel entity = hourData.get(i);
                    // While maxValue is still 0, each entry overwrites it, so leading zero scores
                    // move maxIndex forward and an all-zero list ends on its last index. After
                    // that only a strictly higher score replaces it, so the first of several tied
                    // maxima wins.
                    if (maxValue == 0) {
                        maxValue = entity.getScore();
                        maxIndex = i;
                    }
                    if (entity.getScore() > maxValue) {
                        maxValue = entity.getScore();
                        maxIndex = i;
                    }
                }
                int startIndex = 0;
                int endIndex = 0;
                //根据当前的max裁剪结果
                if (hourData.size() <= 5) {
                    startIndex = 0;
                    endIndex = hourData.size();
                } else {
                    if (maxIndex < 3) {//最大值在前3条
                        startIndex = 0;
                        endIndex = 5;
                    } else {
                        startIndex = maxIndex - 2;
                        endIndex = maxIndex + 3;
                    }
                    // Near the end the window is clipped and can hold fewer than five. Example: 8
                    // hours with the best at index 6 gives 4 to 9, clipped to 4 to 8, four
                    // entries.
                    if (endIndex >= hourData.size()) {
                        endIndex = hourData.size();
                    }
                }
                for (int i = startIndex; i < endIndex; i++) {
                    GoRunLocalDataModel entity = hourData.get(i);
                    // Temperature text uses the application instance as context, and each time is
                    // formatted with that entry's own time zone model.
                    WeatherGoRunData inside = new WeatherGoRunData(
                            entity.getTempText(App.getInstance()),
                            TimeFormatUtils.formatTime(entity.getTimestamp(), entity.getTimeZoneModel()),
                            entity.getScore());
                    listRes.add(inside);
                }
            } catch (Exception e) {
                // On any exception, the entries already added are still returned.
                e.printStackTrace();
            }
        }
        return listRes;
    }

    public static List<GoRunLocalDailyDataModel> pickTopDays(List<GoRunLocalDailyDataModel> listData) {
        List<GoRunLocalDailyDataModel> listTopData = new ArrayList<>();
        if (listData != null) {
            try {
                // Sorting a copy leaves the order of the caller's list untouched; the elements
                // themselves are shared, not copied.
                List<GoRunLocalDailyDataModel> listTemp = new ArrayList<>();
                listTemp.addAll(listData);

                Collections.sort(listTemp, new GoRunLocalComparator());

                // Lists shorter than three are returned whole.
                int size = listTemp.size();
                if (size >= 3) {
                    size = 3;
                }
                for (int i = 0; i < size; i++) {
                    listTopData.add(listTemp.get(i));
                }

                //时间排序
                Collections.sort(listTopData, new GoRunLocalTimeComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listTopData;
    }

    public static int findBestDayExcluding(List<GoRunLocalDailyDataModel> listData, int data1, int data2) {
        // Returns the index, not the score, of the highest-scored day whose index is neither data1
        // nor data2, with the same zero-score handling as selectPeakHours. Example: scores 8, 9,
        // 7, 6 with 1 and 2 skipped give index 0. An empty list, or one where every index is
        // skipped, also gives 0.
        int maxIndex = 0;
        int maxScore = 0;
        for (int i = 0; i < listData.size(); i++) {
            GoRunLocalDailyDataModel tmp = listData.get(i);
            if (i != data1 && i != data2) {

                if (maxScore == 0) {
                    maxScore = tmp.getScore();
                    maxIndex = i;
                }

                if (tmp.getScore() > maxScore) {
                    maxScore = tmp.getScore();
                    maxIndex = i;
                }
            }
        }
        return maxIndex;
    }

}
