/*
 * Shows the fragment_search layout only; it loads no data and attaches no listeners.
 */
package com.alterel.fragment;

import com.alterel.app.BaseFragment;
import com.amoren.online.R;

public class SearchFragment extends BaseFragment
{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

}
