/*
 * Connects UserInfoFragment's view fields to the views of an inflated layout through ButterKnife
 * and later clears them again. bind hands the Finder and source to a new UserInfoBinding, whose
 * constructor looks up each required view by id and expected type and writes it into the fragment.
 * unbind then nulls every one of those fields and drops the fragment reference, so the fragment
 * keeps no views after teardown. Each binding can be unbound only once.
 */
package com.alterel.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alterel.widget.CollapsingTextView;
import com.alterel.widget.FlowLayout;
import com.amoren.online.R;

/**
 * Stateless entry point: every bind call builds a separate UserInfoBinding, so each binding has
 * its own unbind.
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new UserInfoBinding<T>(target, finder, source);
  }

  /**
   * Holds the fragment between bind and unbind, and unbind uses a null target to tell that it has
   * already run.
   */
  protected static class UserInfoBinding<T extends UserInfoFragment> implements Unbinder {
    protected T target;

    /**
     * All twelve lookups run here, one after another. ButterKnife's required lookup fails when the
     * id is missing from the source or the view is not of the given class, and the quoted field
     * name appears in that failure message.
     */
    protected UserInfoBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.userDetail_viewpager, "field 'mViewPager'", ViewPager.class);
      target.mLlIndicator = finder.findRequiredViewAsType(source, R.id.userDetail_indicator, "field 'mLlIndicator'", LinearLayout.class);
      target.photo_fail = finder.findRequiredViewAsType(source, R.id.photo_fail, "field 'photo_fail'", ImageView.class);
      target.mTvNickname = finder.findRequiredViewAsType(source, R.id.userDetail_nickname, "field 'mTvNickname'", TextView.class);
      target.mTvAge = finder.findRequiredViewAsType(source, R.id.userDetail_age, "field 'mTvAge'", TextView.class);
      target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.userDetail_constellation, "field 'mTvConstellation'", TextView.class);
      target.mTvJob = finder.findRequiredViewAsType(source, R.id.userDetail_job, "field 'mTvJob'", TextView.class);
      target.mTvLocation = finder.findRequiredViewAsType(source, R.id.userDetail_location, "field 'mTvLocation'", TextView.class);
      target.mTvMonologue = finder.findRequiredViewAsType(source, R.id.userDetail_monologue, "field 'mTvMonologue'", CollapsingTextView.class);
      target.mTvHobbyTitle = finder.findRequiredViewAsType(source, R.id.userDetail_tv_hobby, "field 'mTvHobbyTitle'", TextView.class);
      target.mRlHobbyContainer = finder.findRequiredViewAsType(source, R.id.userDetail_hobby_container, "field 'mRlHobbyContainer'", RelativeLayout.class);
      target.mFlHobbyList = finder.findRequiredViewAsType(source, R.id.userDetail_hobby_list, "field 'mFlHobbyList'", FlowLayout.class);
    }

    /**
     * Sets to null exactly the twelve fields the constructor assigned, so any new bound field
     * needs a line in both places.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind call ends here and throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mLlIndicator = null;
      target.photo_fail = null;
      target.mTvNickname = null;
      target.mTvAge = null;
      target.mTvConstellation = null;
      target.mTvJob = null;
      target.mTvLocation = null;
      target.mTvMonologue = null;
      target.mTvHobbyTitle = null;
      target.mRlHobbyContainer = null;
      target.mFlHobbyList = null;

      // Clearing the reference is what makes a repeated unbind fail at the check above.
      this.target = null;
    }
  }
}
