/*
 * Hosts the app's five main pages in a ViewPager and switches between them from a row of tab
 * buttons. initData builds the fragments in a fixed order and hands them to RightMenuPagerAdapter.
 * initListeners maps each button in TAB_IDS to the page at the same index, so the two orders must
 * stay in step. Activity results are forwarded only to the first page.
 */
package com.alterel.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alterel.adapter.RightMenuPagerAdapter;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.fragment.MainFragment;
import com.alterel.fragment.PurchaseFragment;
import com.alterel.fragment.SearchFragment;
import com.alterel.fragment.SettingFragment;
import com.alterel.fragment.UserInfoFragment;
import com.amoren.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：各页放在 ViewPager 中，每页一个标签按钮
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Index i in this array is page i in initData, so nearby is 0 (MainFragment) and setting is 4
     * (SettingFragment); adding a tab means adding its fragment at the same position.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_nearby, R.id.main_tab_profile, R.id.main_tab_search,
            R.id.main_tab_purchase, R.id.main_tab_setting};

    private ViewPager mViewPager;
    /**
     * Kept as a field so that onActivityResult can pass results on to this page.
     */
    private MainFragment mMainFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        mMainFragment = new MainFragment();
        fragments.add(mMainFragment);
        fragments.add(new UserInfoFragment());
        fragments.add(new SearchFragment());
        fragments.add(new PurchaseFragment());
        fragments.add(new SettingFragment());
        RightMenuPagerAdapter adapter = new RightMenuPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager = findViewById(R.id.main_viewpager);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A per-iteration copy that each listener captures, so every button keeps its own page
            // index.
            final int page = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity's own handling in super, results go only to MainFragment; the other
        // pages are not given them here.
        mMainFragment.onActivityResult(requestCode, resultCode, data);
    }
}
