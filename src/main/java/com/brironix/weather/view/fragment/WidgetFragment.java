/*
 * Hosts the widget screen's tabbed pager, feeding it categories from the injected AppComponent
 * presenter through the WidgetView callbacks. The pager is built lazily, the first time the
 * fragment becomes visible after its view exists. Dependencies are injected in onCreate, before
 * onViewCreated subscribes to the event bus. Each visible hint also loads data while the pager is
 * empty, and chooses between a one-off widget tip dialog and the rate-limited tabs description
 * screen. Page selection logs analytics and clears the lock-screen badge, and bus events with code
 * 548 switch the selected page.
 */
package com.brironix.weather.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brironix.adcommon.Constants;
import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetCategory;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.di.components.DaggerFragmentComponent;
import com.brironix.weather.di.modules.FragmentModule;
import com.brironix.weather.presenter.AppComponent;
import com.brironix.weather.view.TabsDescriptionActivity;
import com.brironix.weather.view.WidgetView;
import com.brironix.weather.view.adapter.WidgetAdapter;
import com.brironix.weather.view.dialog.WidgetTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.widget.tablayout.BadgedTabView;
import com.brironix.weather.view.widget.tablayout.TabLayoutPlus;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

public class WidgetFragment extends BaseFragment implements WidgetView {
    @Inject
    public AppComponent presenter;
    @Inject
    public RxBus eventBus;
    @BindView(R.id.fragment_widget_tab)
    TabLayoutPlus mTab;

    @BindView(R.id.fragment_widget_viewPager)
    ViewPager mViewPager;

    private WidgetAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so that presenter and eventBus are set before onViewCreated and
        // setUserVisibleHint use them.
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_widget, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscribeEvents();
    }

    private void injectDependencies() {
        DaggerFragmentComponent.builder()
                .applicationComponent(getApplicationComponent())
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                // rootView is null until the view exists, so a visibility hint that arrives
                // earlier does nothing for that call.
                if (rootView != null) {
                    // The adapter doubles as the setup flag: pager setup, tab binding and
                    // presenter attachment happen once, on the first visible hint that has a view.
                    if (adapter == null) setupViewPager();

                    // A load is requested only while the adapter has no pages, so later visible
                    // hints with pages already shown cost nothing.
                    if (adapter != null && adapter.getCount() == 0) {
                        presenter.loadData();
                    }

                    // The tabs description path runs when the tip was already shown, the tip is
                    // disabled, or the launch count is below 70. Otherwise the widget tip dialog
                    // is shown and its preference flag is set.
                    if (WidgetTipDialogFragment.hasShown(getContext()) ||
                            AppSettings.isWidgetTipDisabled() ||
                            AppSettings.AppChannel.getLaunchCount() < 70) {
                        // Show the tabs description at most once a day
                        long d = PreferenceUtils.getLong(getActivity(), "tabs_key_widgettabtabs_dialog_times", 0L);
                        // The stored time defaults to 0, so the first check passes. After that,
                        // the screen opens again only when the elapsed milliseconds exceed the
                        // Constants interval: a stored time T checked at exactly T plus the
                        // interval is not greater, so it is skipped.
                        if (System.currentTimeMillis() - d > Constants.FROM_PLATFOM_TIME_ONE_DAY) {
                            PreferenceUtils.putLong(getActivity(), "tabs_key_widgettabtabs_dialog_times", System.currentTimeMillis());
                            TabsDescriptionActivity.start(getActivity(), null);
                        }
                    } else {
                        TipDialogHelper.show(getFragmentManager(), WidgetTipDialogFragment.class);
                        PreferenceUtils.putBoolean(App.getInstance(), "isHaveShowWidgetTipDataForTabDialog", true);
                    }
                }
            } catch (Exception e) {
                // Any exception in this visibility handling is printed, and the rest of the hint
                // is skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the child fragment manager, not the activity's one. With offscreen limit 2 and the
     * three positions handled below, every page stays alive whichever one is selected. attachView
     * comes after the adapter exists, so showCategories never sees a null adapter.
     */
    private void setupViewPager() {
        adapter = new WidgetAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        mTab.setupWithViewPager(mViewPager);

        presenter.attachView(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Analytics.logEvent("Widget Tab", "choose", "onLine");
                        break;

                    case 1:
                        // This runs only while the lock-screen tip is pending, so it happens on
                        // the first visit to page 1. The badge on tab 1 is hidden, the flag is
                        // cleared so the badge is not shown again, and event 790 is posted on the
                        // bus.
                        if (AppSettings.isLockScreenTipPending()) {
                            BadgedTabView itemTab = mTab.getTabCustomViewAt(1);
                            if (itemTab != null) itemTab.showTip(false);
                            AppSettings.setLockScreenTipPending(false);
                            RxBus.getInstance().post(new EventCodes(790));
                        }

                        Analytics.logEvent("Widget Tab", "choose", "lock_screen");
                        break;
                    case 2:
                        Analytics.logEvent("Widget Tab", "choose", "notifications");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showCategories(List<WidgetCategory> categories) {
        if (adapter != null) {
            adapter.update(categories);

            // The tabs are bound to the pager again after the update, and only then is the badge
            // shown on tab 1. The null check skips the badge when that tab has no custom view.
            if(AppSettings.isLockScreenTipPending()){
                mTab.setupWithViewPager(mViewPager);
                BadgedTabView itemTab = mTab.getTabCustomViewAt(1);
                if (itemTab != null) itemTab.showTip(true);
            }
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {

    }

    @OnClick(R.id.iv_back)
    @Optional
    void Back() {
        RxBus.getInstance().post(new EventCodes(896));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the presenter after destroy means a repeated onDestroy skips this block.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void subscribeEvents() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed. Stream
        // errors go to logError, whose body is empty, so a failed stream stops without output.
        eventBus.observe(EventCodes.class)
                .compose(WidgetFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(event -> handleEvent((EventCodes) event), WidgetFragment::logError);
    }

    private void handleEvent(EventCodes event) {
        try {
            switch (event.what) {
                case 548:
                    // Switch to the requested sub-tab
                    int subTab = (int) event.obj;
                    if (545 == subTab) {
                        if (mViewPager != null && adapter != null && adapter.getCount() > 0)
                            mViewPager.setCurrentItem(0);
                    }
                    if (546 == subTab) {
                        if (mViewPager != null && adapter != null && adapter.getCount() > 1)
                            mViewPager.setCurrentItem(1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void logError(Throwable throwable) {
    }
}
