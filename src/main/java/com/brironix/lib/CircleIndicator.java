/*
 * Draws one dot per item of an EcoGallery adapter and animates the dots as the gallery selection
 * moves. Sizes, margin, animators and drawables come from XML attributes or configureResources.
 * setupDefaults then fills any unset values and inflates four animators: an animated and a
 * zero-duration variant for each of the selected and unselected states. setGallery builds the dots
 * and installs the selection listener. Changes in item count reach the dots only if the observer
 * from getDataSetObserver is registered on the adapter.
 */
package com.brironix.lib;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.brironix.lib.ecogallery.EcoGallery;
import com.brironix.lib.ecogallery.EcoGalleryAdapterView;
import com.brironix.weather.R;

/**
 * Row of indicator dots that follows the selection of an EcoGallery.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * Fallback size in dp for dot width, height and margin when no value is given; at density 2.0,
     * 5 dp becomes 10 px.
     */
    private static final int DEFAULT_SIZE = 5;

    private EcoGallery gallery;

    /**
     * The animated pair plays on selection changes, while the instant pair, with duration 0, puts
     * freshly built dots straight into their final state.
     */
    private Animator selectedAnimator;
    private Animator unselectedAnimator;

    private Animator selectedInstantAnimator;
    private Animator unselectedInstantAnimator;

    /**
     * -1 means unset; setupDefaults replaces any negative value with the dp default.
     */
    private int margin = -1;

    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    @AnimatorRes
    private int animatorRes = R.animator.scale_with_alpha;

    /**
     * 0 means there is no reverse animator, so the forward animator is played backwards through
     * ReverseInterpolator instead.
     */
    @AnimatorRes
    private int animatorReverseRes = 0;

    @DrawableRes
    private int selectedDrawable = R.drawable.white_radius;

    @DrawableRes
    private int unselectedDrawable = R.drawable.white_radius;

    /**
     * Index of the highlighted dot, or -1 when there is none; onItemSelected uses it to revert the
     * previous dot.
     */
    private int lastPosition = -1;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setupDefaults(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Instances created in code keep the field initializers; setupDefaults still runs
        // afterwards.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryCircleIndicator);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.GalleryCircleIndicator_g_width, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.GalleryCircleIndicator_g_height, -1);
        margin = typedArray.getDimensionPixelSize(R.styleable.GalleryCircleIndicator_g_margin, -1);

        animatorRes = typedArray.getResourceId(R.styleable.GalleryCircleIndicator_g_animator,
                R.animator.scale_with_alpha);

        animatorReverseRes = typedArray.getResourceId(R.styleable.GalleryCircleIndicator_g_animator_reverse, 0);

        selectedDrawable = typedArray.getResourceId(R.styleable.GalleryCircleIndicator_g_drawable,
                R.drawable.white_radius);

        // The unselected drawable defaults to the selected drawable just read, so a single
        // attribute can style every dot.
        unselectedDrawable = typedArray.getResourceId(R.styleable.GalleryCircleIndicator_g_drawable_unselected,
                selectedDrawable);

        int orientation = typedArray.getInt(R.styleable.GalleryCircleIndicator_g_orientation, -1);
        // Any value other than VERTICAL, including a missing attribute (-1), gives a horizontal
        // row.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(R.styleable.GalleryCircleIndicator_g_gravity, -1);
        // A missing gravity (-1) centres the dots.
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

        typedArray.recycle();
    }

    /**
     * Keeps the default animator and drawable and changes only the geometry; pass negative values
     * to get the 5 dp default.
     */
    public void configure(int indicatorWidth, int indicatorHeight, int indicatorMargin) {
        configureResources(indicatorWidth, indicatorHeight, indicatorMargin,
                R.animator.scale_with_alpha, 0,
                R.drawable.white_radius, R.drawable.white_radius);
    }

    /**
     * Manually configure resources from java code for this circle indicator.
     * @param indicatorWidth Width of each circle.
     * @param indicatorHeight Height of each circle.
     * @param indicatorMargin Margin on both sides of each circle.
     * @param animatorId Animator resource id which will animate to selected state.
     * @param animatorReverseId Animator resource id which will animate reversely to normal state.
     * @param selectedIndicatorBackgroundId Background resource id of the selected circle.
     * @param unselectedIndicatorBackgroundId Background resource id of the other circles.
     */
    public void configureResources(int indicatorWidth, int indicatorHeight, int indicatorMargin,
                            @AnimatorRes int animatorId, @AnimatorRes int animatorReverseId,
                            @DrawableRes int selectedIndicatorBackgroundId, @DrawableRes int unselectedIndicatorBackgroundId) {
        this.indicatorWidth = indicatorWidth;
        this.indicatorHeight = indicatorHeight;
        this.margin = indicatorMargin;

        this.animatorRes = animatorId;
        this.animatorReverseRes = animatorReverseId;

        this.selectedDrawable = selectedIndicatorBackgroundId;
        this.unselectedDrawable = unselectedIndicatorBackgroundId;

        // Reinflates the animators so that the new resource ids take effect. Dots that already
        // exist keep their old size and margin until the next rebuild.
        setupDefaults(getContext());
    }

    private void setupDefaults(Context context) {
        indicatorWidth = indicatorWidth < 0 ? dpToPx(DEFAULT_SIZE) : indicatorWidth;
        indicatorHeight = indicatorHeight < 0 ? dpToPx(DEFAULT_SIZE) : indicatorHeight;
        margin = margin < 0 ? dpToPx(DEFAULT_SIZE) : margin;

        // An animator id of 0 falls back to the default animator, but a reverse id of 0 is kept as
        // it is, and createReverseAnimator handles it.
        animatorRes = animatorRes == 0 ? R.animator.scale_with_alpha : animatorRes;

        selectedAnimator = loadAnimator(context);
        selectedInstantAnimator = loadAnimator(context);
        // The zero-duration copy applies the animator's end values at once; rebuildIndicators uses
        // it through addDot.
        selectedInstantAnimator.setDuration(0);

        unselectedAnimator = createReverseAnimator(context);
        unselectedInstantAnimator = createReverseAnimator(context);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawable = selectedDrawable == 0 ? R.drawable.white_radius : selectedDrawable;
        // An unselected drawable of 0 copies the selected drawable, which the line above has
        // already defaulted.
        unselectedDrawable = unselectedDrawable == 0 ? selectedDrawable : unselectedDrawable;
    }

    private Animator loadAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorRes);
    }

    private Animator createReverseAnimator(Context context) {
        Animator animator;
        if (animatorReverseRes == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorRes);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorReverseRes);
        }
        return animator;
    }

    public void setGallery(EcoGallery gallery) {
        this.gallery = gallery;

        // With no gallery or no adapter, the reference is stored but no dots or listener are set
        // up; call this again once an adapter exists.
        if (this.gallery == null || this.gallery.getAdapter() == null) {
            return;
        }

        // Resetting before the rebuild stops the first selection event from reverting a dot that
        // belonged to the old dot set.
        lastPosition = -1;
        rebuildIndicators();
        // This replaces any listener already set on the gallery, so another selection listener on
        // it is dropped.
        gallery.setOnItemSelectedListener(null);
        gallery.setOnItemSelectedListener(itemSelectedListener);
    }

    private final EcoGalleryAdapterView.OnItemSelectedListener itemSelectedListener = new EcoGalleryAdapterView.OnItemSelectedListener() {
        @Override
        public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

        }

        @Override
        public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {

            // Events are ignored while the adapter is missing or empty, because there are no dots
            // to update.
            if (gallery.getAdapter() == null || gallery.getAdapter().getCount() <= 0) {
                return;
            }

            // Ending and then cancelling a running animator jumps it to its end values before it
            // is retargeted, so a dot caught mid-animation is not left half-changed.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }

            // The previous dot gets the unselected drawable and the reverse animation. getChildAt
            // returns null when that index no longer exists.
            if (lastPosition >= 0) {
                View currentView = getChildAt(lastPosition);
                if (currentView != null) {
                    currentView.setBackgroundResource(unselectedDrawable);
                    unselectedAnimator.setTarget(currentView);
                    unselectedAnimator.start();
                }
            }

            // The position matches the child index because rebuildIndicators adds exactly one dot
            // per adapter item, in order.
            View selectedView = getChildAt(position);
            if (selectedView != null) {
                selectedView.setBackgroundResource(selectedDrawable);
                selectedAnimator.setTarget(selectedView);
                selectedAnimator.start();
            }

            // This is recorded even when no child exists at that position.
            lastPosition = position;
        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (gallery == null) {
                return;
            }

            int galleryCount = gallery.getAdapter().getCount();
            int indicatorCount = getChildCount();

            // Equal counts mean the dots already match the adapter, so nothing is rebuilt and the
            // highlight stays where it is.
            if (galleryCount == indicatorCount) {
                return;
            } else if (lastPosition < galleryCount) {
                lastPosition = gallery.getSelectedItemPosition();
            } else {
                lastPosition = -1;
            }

            rebuildIndicators();
        }
    };

    public DataSetObserver getDataSetObserver(){
        return this.dataSetObserver;
    }

    private void rebuildIndicators() {
        // All dots are discarded and recreated, and a count of 0 leaves the indicator empty.
        removeAllViews();
        int count = gallery.getAdapter().getCount();

        if (count <= 0) {
            return;
        }

        // The gallery's current selection gets the selected drawable; a position outside the
        // range, such as -1, leaves every dot unselected.
        int currentItem = gallery.getSelectedItemPosition();
        int orientation = getOrientation();

        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addDot(orientation, selectedDrawable, selectedInstantAnimator);
            } else {
                addDot(orientation, unselectedDrawable, unselectedInstantAnimator);
            }
        }
    }

    private void addDot(int orientation, @DrawableRes int drawableRes, Animator animator) {
        // One instant animator is shared by every dot of its kind, so it is ended before being
        // retargeted and restarted on each new dot.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View dot = new View(getContext());
        dot.setBackgroundResource(drawableRes);
        // Adding with an explicit width and height gives the dot this LinearLayout's LayoutParams,
        // which is why the cast below holds.
        addView(dot, indicatorWidth, indicatorHeight);
        LayoutParams lp = (LayoutParams) dot.getLayoutParams();

        // The margin goes on both sides along the row's axis, so neighbouring dots end up 2 ×
        // margin apart.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        } else {
            lp.topMargin = margin;
            lp.bottomMargin = margin;
        }

        dot.setLayoutParams(lp);

        animator.setTarget(dot);
        animator.start();
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(final float value) {
            // For progress between 0 and 1 this returns 1 - value, so at 0.25 the animation shows
            // its 0.75 point and plays from end to start.
            return Math.abs(1.0f - value);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 + 0.5 =
     * 8 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
