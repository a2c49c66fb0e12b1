/*
 * Shows a ski park's seven-day periods in a list. newInstance puts the SevendaysBean in the
 * arguments and onCreate reads it back. onCreateView inflates the layout and binds recyclerView,
 * and onViewCreated then gives the periods to a SkiSevenDaysAdapter. The fragment must be created
 * through newInstance, or getArguments is null in onCreate.
 */
package com.brironix.weather.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brironix.weather.R;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.view.adapter.SkiSevenDaysAdapter;

public class WeeklyFragment extends BaseFragment {

    /**
     * Shared by newInstance and onCreate; both must use the same key.
     */
    private static final String ARGUMENT_KEY = "ski_weekly";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SkiPark.SevendaysBean sevenDays;

    private SkiSevenDaysAdapter adapter;

    public static WeeklyFragment newInstance(SkiPark.SevendaysBean sevenDays){
        WeeklyFragment fragment = new WeeklyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_KEY,sevenDays);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sevenDays = getArguments().getParcelable(ARGUMENT_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       final View view = inflater.inflate(R.layout.ski_weekly_fragment,container,false);
        // Fills recyclerView, which onViewCreated uses right after this method returns.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SkiSevenDaysAdapter(getContext());
        // sevenDays must not be null; the adapter receives the periods before it is attached.
        adapter.updateData(sevenDays.getPeriods());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes do not change its size, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
