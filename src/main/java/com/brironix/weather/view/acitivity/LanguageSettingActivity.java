/*
 * Lists language names and, on a tap, stores the matching code in AppSettings, applies it to the
 * application's resources, posts bus event 19 and closes. applyLanguage is public and static, so
 * code outside this activity can apply a stored code too.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.util.Locale;

/**
 * The app language: a tap applies the language to the app's resources and the pages redraw (19).
 */
public class LanguageSettingActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ListView list = new ListView(this);
    list.setAdapter(ArrayAdapter.createFromResource(this, R.array.language_names, android.R.layout.simple_list_item_1));
    list.setOnItemClickListener(LanguageSettingItemClickListener.create(this));
    setContentView(list);
  }

  void onLanguageItemClick(AdapterView parent, View view, int position, long id) {
    // The position indexes language_codes in parallel with language_names, so both arrays must
    // have the same order and length.
    String code = getResources().getStringArray(R.array.language_codes)[position];
    // The code is stored first, then applied to the application context, so resources beyond this
    // activity switch as well.
    AppSettings.setLanguage(code);
    applyLanguage(getApplicationContext(), code);
    // Posted after the resources are updated, so receivers redraw with the new locale.
    RxBus.getInstance().post(new EventCodes(19));
    finish();
  }

  /** Applies a language code ("" = the system's) to the app's resources; the start applies the kept one. */
  public static void applyLanguage(Context context, String code) {
    // An empty code follows the system locale; otherwise new Locale(code) is used, for example
    // "ja" gives a language with no country.
    Locale locale = code.isEmpty() ? Resources.getSystem().getConfiguration().locale : new Locale(code);
    // Also changes the default for locale-dependent formatting such as numbers and dates.
    Locale.setDefault(locale);
    Resources res = context.getResources();
    // Works on a copy, and updateConfiguration then installs it.
    Configuration config = new Configuration(res.getConfiguration());
    config.locale = locale;
    res.updateConfiguration(config, res.getDisplayMetrics());
  }
}
