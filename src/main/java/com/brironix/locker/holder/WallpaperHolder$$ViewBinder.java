/*
 * Binds and releases the thumbnail view of a WallpaperHolder. bind looks up R.id.img_thumb in the
 * given source, casts it to ImageView, stores it in the holder's imgThumb, and returns a
 * ViewUnbinder. That unbinder keeps the holder until unbind nulls imgThumb and drops the
 * reference.
 */
package com.brironix.locker.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WallpaperHolder$$ViewBinder<T extends WallpaperHolder>
    implements ViewBinder<T>
{

    public Unbinder bind(Finder finder, final T target, Object source)
    {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is not in the source, so a layout without img_thumb
        // stops binding here rather than leaving imgThumb null.
        target.imgThumb = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_thumb, "field 'imgThumb'"), R.id.img_thumb, "field 'imgThumb'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T t)
    {
        return new ViewUnbinder<T>(t);
    }

    protected static class ViewUnbinder<T extends WallpaperHolder>
        implements Unbinder
    {

        private T target;

        public final void unbind()
        {
            // The target is cleared after the first unbind, so a second call throws instead of
            // clearing fields twice.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            } else
            {
                clearFields(target);
                target = null;
                return;
            }
        }

        /**
         * Every field assigned in bind must be nulled here, so the holder does not keep a view
         * alive after unbinding.
         */
        protected void clearFields(T t)
        {
            t.imgThumb = null;
        }

        protected ViewUnbinder(T t)
        {
            target = t;
        }
    }


    public WallpaperHolder$$ViewBinder()
    {
    }
}
