/*
 * Gives fragments a fixed setup order. onCreateView inflates getLayoutId() and binds ButterKnife
 * fields, onViewCreated then runs initView, initData, initListeners and onSetUp, and onDestroyView
 * calls onTearDown before unbinding.
 */
package com.alterel.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局、绑定控件，再依次初始化；视图销毁时 onTearDown
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bindings; views are bound afresh
        // each time the view is recreated.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListeners();
        onSetUp();
    }

    @Override
    public void onDestroyView() {
        // onTearDown runs before unbind, so subclasses can still reach their bound views while
        // releasing them.
        onTearDown();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void onSetUp() {
    }

    protected void onTearDown() {
    }
}
