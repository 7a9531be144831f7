/*
 * Runs activity setup in a fixed order: the layout from getLayoutId, ButterKnife binding, then
 * initData and initListeners.
 */
package com.alterel.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：设置布局、绑定控件，再初始化数据和监听
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks up views in the content just set.
        mUnbinder = ButterKnife.bind(this);
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding follows super.onDestroy, so fields stay bound while subclass onDestroy code
        // before its super call runs.
        mUnbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initListeners() {
    }
}
