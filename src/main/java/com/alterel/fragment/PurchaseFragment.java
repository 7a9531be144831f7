/*
 * Shows a two-page pager of PayBeanFragment instances with two tab labels above it. initData
 * builds the pages, with the second carrying ARG_MONTH set to true, and opens on page 0 with the
 * left label selected and its background shown. initListeners makes each label move the pager with
 * animation. The page-change listener keeps label selection and the two background views in step
 * with whichever page is selected.
 */
package com.alterel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alterel.adapter.RightMenuPagerAdapter;
import com.alterel.app.BaseFragment;
import com.alterel.widget.ScrollControlViewPager;
import com.amoren.online.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseFragment {
    @BindView(R.id.fragment_rightmenu_private_msg)
    TextView mTvPrivateMsg;
    @BindView(R.id.fragment_rightmenu_watch_me)
    TextView mTvWatchMe;
    @BindView(R.id.fragment_rightmenu_viewpager)
    ScrollControlViewPager mViewPager;

    private RightMenuPagerAdapter pagerAdapter;
    @BindView(R.id.pay_left_bg)
    View pay_left_bg;
    @BindView(R.id.pay_right_bg)
    View pay_right_bg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase;
    }

    @Override
    protected void initData() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new RightMenuPagerAdapter(getChildFragmentManager());
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Page 0 has no arguments, and page 1 below differs only by ARG_MONTH = true.
        fragments.add(new PayBeanFragment());
        Bundle month = new Bundle();
        month.putBoolean(PayBeanFragment.ARG_MONTH, true);
        Fragment monthPage = new PayBeanFragment();
        monthPage.setArguments(month);
        fragments.add(monthPage);
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCanScroll(true);
        // Mirrors case 0 of onPageSelected, so the tabs match page 0 before any page change is
        // reported.
        mViewPager.setCurrentItem(0);
        pay_left_bg.setVisibility(View.VISIBLE);
        pay_right_bg.setVisibility(View.INVISIBLE);
        mTvPrivateMsg.setSelected(true);
    }

    @Override
    protected void initListeners() {
        mTvPrivateMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 0 is the page without arguments, and true animates the scroll.
                mViewPager.setCurrentItem(0, true);
            }
        });

        mTvWatchMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 1 is the page built with ARG_MONTH.
                mViewPager.setCurrentItem(1, true);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so default does nothing. Each case selects one
                // label and shows only its own background, making the other INVISIBLE, so it keeps
                // its space in the layout.
                switch (position) {
                    case 0:
                        mTvPrivateMsg.setSelected(true);
                        mTvWatchMe.setSelected(false);
                        pay_left_bg.setVisibility(View.VISIBLE);
                        pay_right_bg.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mTvWatchMe.setSelected(true);
                        mTvPrivateMsg.setSelected(false);
                        pay_left_bg.setVisibility(View.INVISIBLE);
                        pay_right_bg.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }

            // Scroll progress and state are ignored, and only the settled selection updates the
            // tabs.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
