package com.brironix.weather.notification.headsup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Manages showing {@link HeadsUp}s.
 */
public class HeadsUpManager {

    /**
     * Kept for the singleton's lifetime and used to create each FloatView, so it should be a
     * long-lived context.
     */
    private final Context context;

    /**
     * Maps a code to the HeadsUp still waiting in the queue. showNext drops the entry once that
     * HeadsUp is taken for display.
     */
    private Map<Integer, HeadsUp> headsUpById;

    private Queue<HeadsUp> queue;

    private WindowManager windowManager;

    private FloatView view;

    /**
     * True from the moment a HeadsUp is taken for display until showNext finds the queue empty. It
     * stays true during the delay after a view is removed.
     */
    private boolean showing = false;

    private static HeadsUpManager instance;

    private HeadsUpManager(Context context) {
        this.context = context;
        headsUpById = new HashMap<>();
        queue = new LinkedList<>();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The first caller's context is kept. Later contexts are ignored until destroy clears the
     * instance.
     */
    public static HeadsUpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsUpManager(context);
        }
        return instance;
    }

    /**
     * Enqueues a {@link HeadsUp}, showing it immediately if nothing is showing.
     *
     * @param headsUp the HeadsUp to be shown ASAP.
     */
    public synchronized void enqueue(HeadsUp headsUp) {
        // A HeadsUp with the same code replaces the queued one and goes to the back of the queue.
        if (headsUpById.containsKey(headsUp.getCode())) {
            // Drop the queued one with the same id.
            HeadsUp oldHeadsUp = headsUpById.get(headsUp.getCode());
            queue.remove(oldHeadsUp);
        }
        headsUpById.put(headsUp.getCode(), headsUp);
        queue.add(headsUp);
        // While one is showing, the next is shown only after the current view is removed
        // (removeAndShowNext).
        if (!showing) {
            showNext();
        }
    }

    public synchronized void enqueueWithId(int id, HeadsUp headsUp) {
        headsUp.setCode(id);
        enqueue(headsUp);
    }

    /**
     * Cancels the {@link HeadsUp} with the same id as this one.
     */
    public synchronized void cancel(HeadsUp headsUp) {
        cancelById(headsUp.getCode());
    }


    /**
     * Shows the next {@link HeadsUp}, taking it from the queue.
     */
    final synchronized void showNext() {
        // An empty queue clears showing, so the next enqueue displays immediately.
        if (!queue.isEmpty()) {
            HeadsUp headsUp = queue.poll();
            headsUpById.remove(headsUp.getCode());
            this.showing = true;
            show(headsUp);
        } else {
            this.showing = false;
        }
    }

    /**
     * Shows the given {@link HeadsUp} on screen.
     *
     * @param headsUp we should show.
     */
    private void show(HeadsUp headsUp) {
        view = new FloatView(context);

        // This is the shared FloatView.windowParams object, changed in place on every show.
        WindowManager.LayoutParams params = FloatView.windowParams;

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // lets touches outside the view reach the windows behind it
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // Draws over status bar
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.x = view.positionX;
        params.y = 0;
        params.alpha = 1f;

        windowManager.addView(view, params);

        view.setHeadsUp(headsUp, false);
    }

    public void hide() {
        if (view != null && view.getParent() != null) {
            view.dismiss();
        }
    }

    /**
     * After removeView the view has no parent, so repeated calls do nothing. The next HeadsUp
     * follows 1000 ms later.
     */
    protected void removeAndShowNext() {
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
            // Show the next queued HeadsUp after a short delay.
            view.postDelayed(ShowNextRunnable.create(HeadsUpManager.this), 1000);
        }
    }

    /**
     * Slides the content up by 700 px over 500 ms, then removes the window and moves to the next
     * HeadsUp. Without a parent it does nothing.
     */
    protected void animateOut() {
        if (view != null && view.getParent() != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view.contentView, "translationY", new
                    float[]{0, -700});
            animator.setDuration(500);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    removeAndShowNext();
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });

        }
    }

    /**
     * Remove a headsup that may be currently showing (and is no longer relevant) If the headsup
     * provided is the currently active headsup, hide it immediately.
     *
     * @param headsUp to be removed, if currently visible
     */
    protected void dismissIfShowing(HeadsUp headsUp) {
        // Matches by code, not identity. A different object with the same code also dismisses the
        // current view.
        if (view.getHeadsUp().getCode() == headsUp.getCode()) {
            animateOut();
        }
    }

    /**
     * Drops a queued HeadsUp with this code and animates out the displayed one if its code
     * matches.
     */
    public void cancelById(int id) {
        // Remove a not yet shown headsup with this id from the queue
        if (headsUpById.containsKey(id)) {
            queue.remove(headsUpById.get(id));
        }
        if (view != null && view.getHeadsUp().getCode() == id) {
            animateOut();
        }
    }

    /**
     * Destroys the pending queue and stops showing the current headsup.
     */
    public void destroy() {
        dismissAll();
        // The next getInstance call builds a fresh manager with the context it is given.
        instance = null;
    }

    /**
     * Hides current {@link HeadsUp}s and clear queue.
     */
    public void dismissAll() {
        // Clearing the queue first means the removal that follows animateOut finds nothing to
        // show.
        queue.clear();
        if (view != null && view.getParent() != null) {
            animateOut();
        }
    }
}
