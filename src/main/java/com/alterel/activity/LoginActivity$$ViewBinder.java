/*
 * Binds and clears LoginActivity's six view fields for ButterKnife. bind() hands off to
 * ViewUnbinder, whose constructor looks up each view id in source through finder and casts the
 * view to the field's widget type. unbind() nulls the same fields and then its own target
 * reference, so a second unbind() throws IllegalStateException.
 */
package com.alterel.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amoren.online.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing or wrongly typed view fails at bind time. The quoted
      // field description names the field in that error.
      target.mEtUsername = finder.findRequiredViewAsType(source, R.id.login_et_username, "field 'mEtUsername'", EditText.class);
      target.mEtPassword = finder.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'mEtPassword'", EditText.class);
      target.mBtnLogin = finder.findRequiredViewAsType(source, R.id.login_btn_login, "field 'mBtnLogin'", Button.class);
      target.mBtnRegister = finder.findRequiredViewAsType(source, R.id.login_btn_register, "field 'mBtnRegister'", Button.class);
      target.mTvForgetPwd = finder.findRequiredViewAsType(source, R.id.login_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
      target.login_back = finder.findRequiredViewAsType(source, R.id.login_back, "field 'login_back'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEtUsername = null;
      target.mEtPassword = null;
      target.mBtnLogin = null;
      target.mBtnRegister = null;
      target.mTvForgetPwd = null;
      target.login_back = null;

      this.target = null;
    }
  }
}
