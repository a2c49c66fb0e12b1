/*
 * Reads its mode and WeatherModel from the arguments, sets the matching title, and subscribes to
 * the airport or ski-resort request for the model's admin area. Results fill two parallel lists,
 * names and codes, whose indices match the list rows. A tap passes the pair at that index to
 * follow, which adds it to a JSON map in preferences, stores it as the last pick, starts the
 * detail screen and dismisses. onDestroyView drops the subscription so a late result does not
 * touch a view that is gone.
 */
package com.brironix.weather.view.dialog.tips;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi;
import com.brironix.weather.api.model.AirPortModel;
import com.brironix.weather.api.model.SkiModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.acitivity.AirportInfoActivity;
import com.brironix.weather.view.acitivity.SkiInfoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;

/**
 * Airport or ski-park picker ("air_or_ski"): lists the server's places for the page's state; a
 * pick is followed (the prefs the cards read) and its screen opens.
 */
public class CheckStateDialogFragment extends BaseTipDialogFragment {

    /**
     * Kept in step with codes: names.get(i) and codes.get(i) describe the place on list row i.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();
    private boolean airport;
    private WeatherModel weatherModel;
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, so it is called here, ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_check_state, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling equals on the literal keeps a missing argument from throwing; any value other
        // than "airport_mark", or none, selects ski mode.
        airport = "airport_mark".equals(getArguments().getString("air_or_ski"));
        weatherModel = getArguments().getParcelable("weather_model");
        ((TextView) view.findViewById(R.id.tv_check_title)).setText(airport ? R.string.check_airport_title : R.string.check_ski_title);
        ListView list = (ListView) view.findViewById(R.id.lv_check_list);
        list.setOnItemClickListener((parent, v, position, id) -> follow(names.get(position), codes.get(position)));
        WeatherApi api = App.getInstance().getAppComponent().getWeatherApi().getService();
        // With no model the state is null, and it is passed to the request as is.
        String state = weatherModel == null ? null : weatherModel.getAdminArea();
        if (airport) {
            // The adapter is set once, after every result has been added to both lists.
            subscription = api.fetchAirports(state).compose(RxSchedulers.applySchedulers()).subscribe(airports -> {
                for (AirPortModel a : airports) add(a.getName(), a.getCode());
                list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_info_row, names));
            }, e -> list.setEmptyView(view.findViewById(R.id.tv_check_empty)));
        } else {
            subscription = api.fetchSkiResorts(state).compose(RxSchedulers.applySchedulers()).subscribe(parks -> {
                for (SkiModel s : parks) add(s.getName(), s.getCode());
                list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_info_row, names));
            }, e -> list.setEmptyView(view.findViewById(R.id.tv_check_empty)));
        }
    }

    private void add(String name, String code) {
        names.add(name);
        codes.add(code);
    }

    private void follow(String name, String code) {
        String listKey = airport ? "airport_list" : "ski_follow_list";
        Gson gson = new Gson();
        // The stored value is a JSON object mapping name to code. When fromJson gives null, for
        // example when nothing is stored yet, the next line starts a new map.
        LinkedHashMap<String, String> follows = gson.fromJson(PreferenceUtils.getString(getContext(), listKey, ""), LinkedHashMap.class);
        if (follows == null) follows = new LinkedHashMap<>();
        // A name already in the map gets the new code and keeps its first position; a new name
        // goes to the end.
        follows.put(name, code);
        PreferenceUtils.putString(getContext(), listKey, gson.toJson(follows));
        if (airport) {
            // The last pick is stored under its own keys, separate from the followed list. The two
            // screens take the pair in different orders: code then name for airports, name then
            // code for ski.
            PreferenceUtils.putString(getContext(), "last_airport_code", code);
            PreferenceUtils.putString(getContext(), "last_airport_name", name);
            AirportInfoActivity.start(getActivity(), code, name, weatherModel);
        } else {
            PreferenceUtils.putString(getContext(), "last_ski_name", name);
            PreferenceUtils.putString(getContext(), "last_ski_code", code);
            SkiInfoActivity.start(getActivity(), name, code);
        }
        // The host is notified after the detail screen is started and before the dialog closes.
        if (cancelListener != null) cancelListener.onClickConfirm();
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Null if no request was subscribed. Unsubscribing stops a late result from setting an
        // adapter on a list whose view is destroyed.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }
}
