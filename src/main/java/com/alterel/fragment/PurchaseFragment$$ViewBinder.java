/*
 * Binds and clears the view fields of a PurchaseFragment for ButterKnife. bind creates a
 * PurchaseFragmentBinder whose constructor looks up five required views in the given source and
 * assigns them to the target's fields. The returned Unbinder later nulls those same fields, and it
 * can be used once, because it drops its target reference afterward.
 */
package com.alterel.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alterel.widget.ScrollControlViewPager;
import com.amoren.online.R;

/**
 * {@link PurchaseFragment}的View绑定类
 * 
 */
public class PurchaseFragment$$ViewBinder<T extends PurchaseFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Each call makes its own binder, which holds that target until it is unbound.
		return new PurchaseFragmentBinder<>(target, finder, source);
	}

	/**
	 * 注解绑定，去除findViewById方法
	 * 
	 */
	protected static class PurchaseFragmentBinder<T extends PurchaseFragment> implements Unbinder {
		/**
		 * Null after unbind, which marks the bindings as cleared.
		 */
		protected T target;

		protected PurchaseFragmentBinder(T target, Finder finder, Object source) {
			this.target = target;

			// The quoted string names the field in ButterKnife's error when the view is absent or
			// of the wrong type.
			target.mTvPrivateMsg = finder.findRequiredViewAsType(source, R.id.fragment_rightmenu_private_msg, "field 'mTvPrivateMsg'", TextView.class);
			target.mTvWatchMe = finder.findRequiredViewAsType(source, R.id.fragment_rightmenu_watch_me, "field 'mTvWatchMe'", TextView.class);
			target.mViewPager = finder.findRequiredViewAsType(source, R.id.fragment_rightmenu_viewpager, "field 'mViewPager'", ScrollControlViewPager.class);
			target.pay_left_bg = finder.findRequiredView(source, R.id.pay_left_bg, "field 'pay_left_bg'");
			target.pay_right_bg = finder.findRequiredView(source, R.id.pay_right_bg, "field 'pay_right_bg'");

		}

		@Override
		public void unbind() {
			// Copied to a local so the null check and the clearing act on one reference.
			T target = this.target;
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.mTvPrivateMsg = null;
			target.mTvWatchMe = null;
			target.mViewPager = null;
			target.pay_left_bg = null;
			target.pay_right_bg = null;

			this.target = null;
		}
	}
}
