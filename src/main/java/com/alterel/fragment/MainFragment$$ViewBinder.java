/*
 * Wires MainFragment's six view fields to their layout views and clears them again. bind hands the
 * target, finder and source to FragmentUnbinder, whose constructor fills every field at once; the
 * returned Unbinder keeps the target until unbind nulls those fields, so unbind can succeed only
 * once.
 */
package com.alterel.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amoren.online.R;
import com.flingswipe.SwipeFlingAdapterView;

/**
 * Viewbinder for {@link com.alterel.fragment.MainFragment}
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MainFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a view missing from source or of another type makes the finder
      // fail here instead of leaving a null field.
      target.mLlLoading = finder.findRequiredViewAsType(source, R.id.fragment_main_loading, "field 'mLlLoading'", LinearLayout.class);
      target.mIvUserAvatar = finder.findRequiredViewAsType(source, R.id.fragment_main_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
      target.mSwipeFlingAdapterView = finder.findRequiredViewAsType(source, R.id.fragment_main_swipeview, "field 'mSwipeFlingAdapterView'", SwipeFlingAdapterView.class);
      target.mFlBottom = finder.findRequiredViewAsType(source, R.id.fragment_main_bottom, "field 'mFlBottom'", FrameLayout.class);
      target.mIvDislike = finder.findRequiredViewAsType(source, R.id.fragment_main_dislike, "field 'mIvDislike'", ImageView.class);
      target.mIvLike = finder.findRequiredViewAsType(source, R.id.fragment_main_like, "field 'mIvLike'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLlLoading = null;
      target.mIvUserAvatar = null;
      target.mSwipeFlingAdapterView = null;
      target.mFlBottom = null;
      target.mIvDislike = null;
      target.mIvLike = null;

      // Dropping the reference releases the fragment and marks the bindings as cleared.
      this.target = null;
    }
  }
}
