/*
 * Shows a three-column grid of wallpaper thumbnails from a list the fragment owns, which the
 * presenter fills through the WallpaperListView callbacks. When categories arrive, the first
 * category's list is requested. A first page replaces the list's contents and later pages are
 * appended, and each is followed by a full adapter refresh. Binding the last item asks for the
 * next page unless the presenter reports that no more pages exist or that a load is running. The
 * view is detached in onDestroyView.
 */
package com.brironix.weather.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brironix.games.utils.BaseViewHolder;
import com.brironix.games.utils.CommonAdapter;
import com.brironix.locker.model.WallpaperCateList;
import com.brironix.locker.model.WallpaperModelList;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.presenter.WallpaperPresenter;
import com.brironix.weather.view.WallpaperListView;
import com.brironix.weather.view.dialog.WallpaperPreviewFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget centre's lock-screen tab: the server's wallpapers of the first category, a page at a
 * time (WallpaperPresenter). A tap turns the weather lock screen on (event 20) and offers the
 * lock-screen styles over that wallpaper (WallpaperPreviewFragment).
 */
public class WallpaperFragment extends Fragment implements WallpaperListView {

    /**
     * Built when the fragment is constructed, from the app component's weather API, and kept while
     * the view is recreated.
     */
    private final WallpaperPresenter presenter = new WallpaperPresenter(App.getInstance().getAppComponent().getWeatherApi());
    /**
     * Only the load callbacks change this list, by clearing it and appending to it in place.
     */
    private final List<WallpaperModelList.WallpaperModel> wallpapers = new ArrayList<>();
    private RecyclerView list;

    public static WallpaperFragment newInstance() {
        return new WallpaperFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(getContext());
        // Three thumbnails per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(new CommonAdapter<WallpaperModelList.WallpaperModel>(wallpapers, R.layout.item_wallpaper) {
            @Override
            public void convert(BaseViewHolder h, WallpaperModelList.WallpaperModel data, int position) {
                // Thumbnails are centre-cropped into the item's image view.
                Glide.with(getContext()).load(data.getThumbUrl()).centerCrop().into((ImageView) h.getView(R.id.img_thumb));
                h.convertView.setOnClickListener(v -> {
                    RxBus.getInstance().post(new EventCodes(20, true));
                    Bundle args = new Bundle();
                    args.putParcelable("INTENT_KEY_DOWN", data);
                    // The preview receives the tapped model under INTENT_KEY_DOWN and is shown on
                    // the child fragment manager, so it belongs to this fragment.
                    TipDialogHelper.showTipDialog(getChildFragmentManager(), WallpaperPreviewFragment.class, null, args);
                });
                // The last row asks for the next page.
                if (position == wallpapers.size() - 1 && presenter.canLoadMore() && !presenter.isLoading()) presenter.loadMore();
            }
        });
        // Attached only after the list and adapter exist, because the onLoad callbacks write to
        // them.
        presenter.attachView(this);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {
    }

    @Override
    public void onLoadWallpaperList(int cateId, List<WallpaperModelList.WallpaperModel> models) {
        // A new first page replaces whatever was shown, then takes the same append path as later
        // pages.
        wallpapers.clear();
        onLoadMoreWallpaperList(cateId, models);
    }

    @Override
    public void onLoadMoreWallpaperList(int cateId, List<WallpaperModelList.WallpaperModel> models) {
        wallpapers.addAll(models);
        // A full refresh covers both appended pages and a list that was just cleared.
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadWallpaperCates(List<WallpaperCateList.WallpaperCateModel> models) {
        // An empty category list leaves the grid empty; otherwise only the first category's
        // wallpapers are requested.
        if (!models.isEmpty()) presenter.loadWallpaperList(models.get(0).getId());
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String code) {
    }
}
