/*
 * Binds and clears the twelve annotated view fields of a SettingFragment for ButterKnife. bind
 * returns a SettingFragmentBinder that looks up each view by id in the source, casts it to the
 * field's declared type and stores it on the target. unbind then nulls the same twelve fields and
 * its own target reference. The fragment's age RangeSeekBar is not touched here, because it is
 * built in code and not bound from the layout.
 */
package com.alterel.fragment;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amoren.online.R;

/**
 * {@link SettingFragment}的View绑定类
 * 
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Each call yields a separate binder, which becomes the holder of the target used for
		// unbinding.
		return new SettingFragmentBinder<>(target, finder, source);
	}

	/**
	 * 注解绑定，去除findViewById方法
	 * 
	 */
	protected static class SettingFragmentBinder<T extends SettingFragment> implements Unbinder {
		/**
		 * Null after unbind, which marks the bindings as cleared.
		 */
		protected T target;

		protected SettingFragmentBinder(T target, Finder finder, Object source) {
			this.target = target;

			target.settingAgeDetailsMax = finder.findRequiredViewAsType(source, R.id.setting_age_details_max, "field 'settingAgeDetailsMax'", TextView.class);
			target.settingAgeDetailsMin = finder.findRequiredViewAsType(source, R.id.setting_age_details_min, "field 'settingAgeDetailsMin'", TextView.class);
			// Typed as ViewGroup because the fragment adds the age slider to it as a child.
			target.settingAgeRootview = finder.findRequiredViewAsType(source, R.id.setting_age_rootview, "field 'settingAgeRootview'", ViewGroup.class);
			// A platform SeekBar for distance, separate from the custom age slider.
			target.settingRangeSeekBar = finder.findRequiredViewAsType(source, R.id.setting_range_seekBar, "field 'settingRangeSeekBar'", SeekBar.class);
			target.settingRangeDetails = finder.findRequiredViewAsType(source, R.id.setting_range_details, "field 'settingRangeDetails'", TextView.class);
			target.settingUserId = finder.findRequiredViewAsType(source, R.id.setting_user_id, "field 'settingUserId'", TextView.class);
			target.settingUserAcount = finder.findRequiredViewAsType(source, R.id.setting_user_acount, "field 'settingUserAcount'", TextView.class);
			target.settingChangePwdPro = finder.findRequiredViewAsType(source, R.id.setting_change_pwd_pro, "field 'settingChangePwdPro'", LinearLayout.class);
			target.settingUserPwd = finder.findRequiredViewAsType(source, R.id.setting_user_pwd, "field 'settingUserPwd'", TextView.class);
			target.settingCustomServiceMail = finder.findRequiredViewAsType(source, R.id.setting_custom_service_mail, "field 'settingCustomServiceMail'", TextView.class);
			target.settingChangeUserBtn = finder.findRequiredViewAsType(source, R.id.setting_change_user_btn, "field 'settingChangeUserBtn'", Button.class);
			target.settingUserVersion = finder.findRequiredViewAsType(source, R.id.setting_user_version, "field 'settingUserVersion'", TextView.class);

		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind on the same binder throws instead of doing nothing.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.settingAgeDetailsMax = null;
			target.settingAgeDetailsMin = null;
			target.settingAgeRootview = null;
			target.settingRangeSeekBar = null;
			target.settingRangeDetails = null;
			target.settingUserId = null;
			target.settingUserAcount = null;
			target.settingChangePwdPro = null;
			target.settingUserPwd = null;
			target.settingCustomServiceMail = null;
			target.settingChangeUserBtn = null;
			target.settingUserVersion = null;

			// Dropping the reference releases the fragment and arms the check above.
			this.target = null;
		}
	}
}
