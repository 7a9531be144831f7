/*
 * Subscription purchase screen opened as an Activity. It reuses the bean page layout and
 * PayBeanFragment.showProducts with its own six SKUs and prices, which must line up by index with
 * the month names array.
 */
package com.alterel.fragment;


import com.alterel.app.BaseFragmentActivity;
import com.amoren.online.R;

/**
 * 包月购买页面（以 Activity 打开）：六种订阅
 */
public class PayMonthFragment extends BaseFragmentActivity {

    static final String[] SKUS = {"7dy", "30dy", "90dy", "7dy7", "30dy7", "90dy7"};
    static final double[] PRICES = {4.99, 14.99, 29.99, 4.99, 14.99, 29.99};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_bean;
    }

    @Override
    protected void initData() {
        PayBeanFragment.showProducts(this, findViewById(R.id.pay_products), SKUS,
                getResources().getStringArray(R.array.pay_month_names), PRICES);
    }
}
