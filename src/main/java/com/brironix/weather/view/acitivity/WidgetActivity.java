/*
 * Full-screen activity that shows widget categories in a tabbed ViewPager. onCreate binds the
 * views and subscribes to RxBus EventCodes until destroy. It then builds the pager, attaches
 * itself to AppComponent as its WidgetView, and asks AppComponent to load data while the adapter
 * is empty. showCategories updates the adapter and can badge tab 1; choosing that tab clears the
 * badge and posts event 790. Event 548 switches pages, and onDestroy destroys and releases the
 * AppComponent.
 */
package com.brironix.weather.view.acitivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.cloudtech.ads.utils.ContextHolder;
import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetCategory;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.presenter.AppComponent;
import com.brironix.weather.view.WidgetView;
import com.brironix.weather.view.adapter.WidgetAdapter;
import com.brironix.weather.view.dialog.WidgetTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.widget.tablayout.BadgedTabView;
import com.brironix.weather.view.widget.tablayout.TabLayoutPlus;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class WidgetActivity extends BaseActivity implements WidgetView {
    /**
     * Filled in by initializeInjector; it is attached to this view in setupPager, and destroyed
     * and nulled in onDestroy.
     */
    @Inject
    public AppComponent appComponent;
    @BindView(R.id.fragment_widget_tab)
    TabLayoutPlus mTab;
    @Inject
    public RxBus eventBus;
    @BindView(R.id.fragment_widget_viewPager)
    ViewPager mViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws; the flags then
        // make the window full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_widget);
        // Binding has to happen before showWidgetTipIfNeeded, because setupPager uses mViewPager
        // and mTab.
        ButterKnife.bind(this);
        subscribeToEvents();
        showWidgetTipIfNeeded();
    }

    @OnClick(R.id.iv_back)
    @Optional
    void Back() {
        finish();
    }


    /**
     * Stays null until setupPager runs; showCategories and handleEvent check for null before using
     * it.
     */
    private WidgetAdapter pagerAdapter;

    private void showWidgetTipIfNeeded() {
        //设置 widget 引导
        try {
            // The pager is built only once; later calls reuse the existing adapter.
            if (pagerAdapter == null) {
                setupPager();
            }
            //没有数据时
            if (null != pagerAdapter && pagerAdapter.getCount() == 0) {
                appComponent.loadData();
            }

            // The tip shows only when all three conditions hold: not shown before, not disabled in
            // AppSettings, and a channel score of at least 70. For example, a score of 69
            // suppresses it.
            if (!WidgetTipDialogFragment.hasShown(ContextHolder.getContext())
                    && !AppSettings.isWidgetTipDisabled()
                    && AppSettings.AppChannel.getScore() >= 70) {
                TipDialogHelper.show(getSupportFragmentManager(), WidgetTipDialogFragment.class);
                PreferenceUtils.putBoolean(App.getInstance(), "isHaveShowWidgetTipDataForTabDialog", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupPager() {
        pagerAdapter = new WidgetAdapter(getSupportFragmentManager(), ContextHolder.getContext());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive; for example, on page 0,
        // pages 1 and 2 stay created.
        mViewPager.setOffscreenPageLimit(2);
        mTab.setupWithViewPager(mViewPager);
        // Attaching after the adapter exists means showCategories, which does nothing while
        // pagerAdapter is null, can update it.
        appComponent.attachView(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page index logs a tab choice; an index above 2 logs nothing.
                switch (position) {
                    case 0:
                        Analytics.logEvent("Widget Tab", "choose", "onLine");
                        break;
                    case 1:
                        // While isLockScreenNew is true, the badge on tab 1 is hidden, the flag is
                        // cleared so this branch runs once, and event code 790 is posted on the
                        // RxBus instance.
                        if (AppSettings.isLockScreenNew()) {
                            BadgedTabView ctv = mTab.getTabCustomViewAt(1);
                            if (ctv != null) {
                                ctv.showTip(false);
                            }
                            AppSettings.setLockScreenNew(false);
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
    protected void initializeInjector() {
        // Fills the @Inject fields appComponent and eventBus through the activity component;
        // subscribeToEvents needs eventBus to be set.
        getActivityComponent().inject(this);
    }

    private void subscribeToEvents() {
        // The subscription ends at ActivityEvent.DESTROY; each EventCodes goes to
        // WidgetEventAction, and errors go to WidgetErrorAction.
        eventBus.observe(EventCodes.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(WidgetEventAction.create(this), WidgetErrorAction.create());
    }

    void handleEvent(EventCodes mCmd) {
        try {
            // Only code 548 is handled. Its obj is a page marker: 545 selects page 0 and 546
            // selects page 1, each only when the adapter has enough pages. For example, 546 with a
            // single page does nothing.
            switch (mCmd.what) {
                case 548:
                    // An obj that is not an Integer throws ClassCastException, which is caught
                    // below and printed.
                    int page = (int) mCmd.obj;
                    if (545 == page && mViewPager != null && pagerAdapter != null && pagerAdapter.getCount() > 0) {
                        mViewPager.setCurrentItem(0);
                    }
                    if (546 == page && mViewPager != null && pagerAdapter != null && pagerAdapter.getCount() > 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a Throwable and discards it.
     */
    static void ignoreError(Throwable t) {
    }

    @Override
    public void showCategories(List<WidgetCategory> categories) {
        // Calls that arrive before setupPager has created the adapter are ignored.
        if (pagerAdapter != null) {
            pagerAdapter.update(categories);
            if (AppSettings.isLockScreenNew()) {
                // The tabs are set up again after the update, then tab 1's custom view, if any,
                // gets its badge; onPageSelected clears it when tab 1 is chosen.
                mTab.setupWithViewPager(mViewPager);
                BadgedTabView ctv = mTab.getTabCustomViewAt(1);
                if (ctv != null) {
                    ctv.showTip(true);
                }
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
        // Returns the holder's context, not this activity.
        return ContextHolder.getContext();
    }

    @Override
    public void exit() {

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so that the hold and slide_out_right animations apply
        // to this activity's exit.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep the component from being destroyed twice and release the
        // reference.
        if (null != appComponent) {
            appComponent.destroy();
            appComponent = null;
        }
    }
}
