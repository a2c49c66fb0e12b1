/*
 * Two modes share the screen, the RecyclerView of saved cities and the ListView of search results,
 * switched by showSaved, with tvMessage for empty or failed searches. Listeners come from factory
 * classes created with this activity, and the static methods here take the activity as their first
 * argument and forward to it. A search runs SettingsStore.searchCities on the trimmed text.
 * Picking a result adds it to the store, posts event 16 and finishes; opening a saved city posts
 * 16 without adding; deleting removes the city, posts 18 and reloads the saved list.
 */
package com.brironix.weather.view.acitivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.presenter.SettingsStore;
import com.brironix.weather.view.adapter.CityEditAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Edit locations: the saved cities (open, delete) and a search on the server whose result is
 * added as a city. Adding and opening post 16, deleting posts 18 (MainFragment moves its pages).
 */
public class EditLocationsActivity extends BaseActivity {

  /**
   * The store that searches, adds and removes cities; the displayed saved list itself is read from
   * apiService.getSavedPagers.
   */
  @Inject SettingsStore component;
  @Inject RxBus eventBus;
  @Inject WeatherApi2 apiService;

  private EditText etSearch;
  private TextView tvMessage;
  private ListView listResults;
  private RecyclerView recyclerView;
  private CityEditAdapter adapter;

  public static void start(Context context) {
    context.startActivity(new Intent(context, EditLocationsActivity.class));
  }

  @Override protected void initializeInjector() {
    getActivityComponent().inject(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_locations);
    etSearch = (EditText) findViewById(R.id.et_search);
    tvMessage = (TextView) findViewById(R.id.tv_message);
    listResults = (ListView) findViewById(R.id.list_results);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    findViewById(R.id.btn_back).setOnClickListener(EditLocationsClickListener.create(this));
    tvMessage.setOnClickListener(EditLocationsViewClickRunnable.create(EditLocationsReloadRunnable.create(this)));
    adapter = new CityEditAdapter(EditLocationsDeleteListener.create(this), EditLocationsItemClickListener.create(this));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // RxBinding's textChanges emits the current text as soon as it is subscribed; both text
    // streams end at the activity's DESTROY.
    RxTextView.textChanges(etSearch).compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(EditLocationsTextAction.create(this));
    RxTextView.editorActionEvents(etSearch).compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(EditLocationsViewEventAction.create(this));
    refresh();
  }

  static void finishOnClick(EditLocationsActivity activity, View view) {
    activity.finish();
  }

  /** The search key searches the server for the typed name. */
  static void reloadOnSearchKey(EditLocationsActivity activity, TextViewEditorActionEvent event) {
    activity.reload();
  }

  /** Clearing the text goes back from the results to the saved cities. */
  static void showSavedIfCleared(EditLocationsActivity activity, CharSequence text) {
    // Non-empty text changes nothing here; a search waits for reloadOnSearchKey.
    if (text.length() == 0) {
      activity.showSaved(true);
    }
  }

  static void runOnClick(Runnable runnable, View view) {
    runnable.run();
  }

  private void showSaved(boolean saved) {
    // Exactly one list is visible at a time and the message is always hidden, so a message has to
    // be shown after this call.
    recyclerView.setVisibility(saved ? View.VISIBLE : View.GONE);
    listResults.setVisibility(saved ? View.GONE : View.VISIBLE);
    tvMessage.setVisibility(View.GONE);
  }

  private void showMessage(int text) {
    tvMessage.setText(text);
    tvMessage.setVisibility(View.VISIBLE);
  }

  /** Runs the search again (search key, or a tap on the failure message). */
  void reload() {
    // The text is trimmed, so "  Paris " searches "Paris"; results are observed on the main thread
    // because they touch views.
    component.searchCities(etSearch.getText().toString().trim())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(this::showResults, e -> showMessage(R.string.search_failed));
  }

  private void showResults(List<WeatherPager> cities) {
    showSaved(false);
    // showSaved(false) has just hidden the message, so it is shown again here; the empty adapter
    // still replaces the old results.
    if (cities.isEmpty()) {
      showMessage(R.string.no_city_found);
    }
    ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
    for (WeatherPager city : cities) {
      names.add(city.getCity());
    }
    listResults.setAdapter(names);
    // Names were added in list order, so position indexes cities directly.
    listResults.setOnItemClickListener((p, v, position, id) -> addLocation(cities.get(position)));
  }

  private void addLocation(WeatherPager pager) {
    // The store is updated before event 16 is posted and the screen closes.
    component.add(pager);
    eventBus.post(new EventCodes(16, pager));
    finish();
  }

  void refresh() {
    adapter.setCities(apiService.getSavedPagers());
  }

  void deleteLocation(WeatherPager pager) {
    component.remove(pager);
    // Event 18 carries the removed pager; the list is then rebuilt from the saved pagers.
    eventBus.post(new EventCodes(18, pager));
    refresh();
  }

  void openLocation(WeatherPager pager) {
    // A saved city is not added again; only event 16 is posted before closing.
    eventBus.post(new EventCodes(16, pager));
    finish();
  }
}
