/*
 * Purchase page listing products as rows, each with a name, a price and a buy button. initView
 * picks the bean products or, when the month argument is true, PayMonthFragment's subscription
 * lists. showProducts inflates one row per SKU, and tapping a row starts a purchase through
 * PayHelper and shows a success or not-paid toast from the result. PayMonthFragment reuses
 * showProducts with its own lists.
 */
package com.alterel.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.app.BaseFragment;
import com.alterel.payutil.PayHelper;
import com.alterel.payutil.PayResult;
import com.alterel.payutil.Purchase;
import com.alterel.utils.AppsflyerUtils;
import com.alterel.utils.QueryUtils;
import com.alterel.utils.ToastUtil;
import com.amoren.online.R;

/**
 * 购买咖啡豆页面：每个商品一个购买按钮
 */
public class PayBeanFragment extends BaseFragment {

    /**
     * SKUS, PRICES and the names array are read by the same index, so the other two must be at
     * least as long as SKUS or the loop throws; e.g. index 1 pairs bean500 with 0.99's neighbour
     * 3.99 and the second name.
     */
    private static final String[] SKUS = {"bean100", "bean500", "bean1200"};
    private static final double[] PRICES = {0.99, 3.99, 7.99};
    /** 为 true 时本页显示包月商品（购买页的第二页） */
    static final String ARG_MONTH = "month";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_bean;
    }

    @Override
    protected void initView() {
        // Missing arguments count as false, so the page shows bean products by default.
        boolean month = getArguments() != null && getArguments().getBoolean(ARG_MONTH);
        showProducts(getActivity(), getView().findViewById(R.id.pay_products), month ? PayMonthFragment.SKUS : SKUS,
                getResources().getStringArray(month ? R.array.pay_month_names : R.array.pay_bean_names), month ? PayMonthFragment.PRICES : PRICES);
    }

    /**
     * 每个商品一行：名称、价格和购买按钮，经 PayHelper 购买
     */
    static void showProducts(final Activity activity, LinearLayout container, final String[] skus, String[] names, final double[] prices) {
        // Rows are appended, never cleared, so calling this twice on one container lists every
        // product twice.
        for (int i = 0; i < skus.length; i++) {
            // A final copy lets each click listener capture its own row's position rather than the
            // shared loop counter.
            final int index = i;
            View row = LayoutInflater.from(activity).inflate(R.layout.item_pay_product, container, false);
            ((TextView) row.findViewById(R.id.pay_product_name)).setText(names[i]);
            ((TextView) row.findViewById(R.id.pay_product_price)).setText(activity.getString(R.string.pay_price, prices[i]));
            row.findViewById(R.id.pay_product_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new PayHelper is built on every tap with the app's public key, and the SKU
                    // is picked by the captured index.
                    new PayHelper(activity, QueryUtils.PUBLIC_KEY).launchPurchaseFlow(activity, skus[index], new PayHelper.PurchaseListener() {
                        @Override
                        public void onPurchaseFinished(PayResult result, Purchase purchase) {
                            // Success needs both a successful result and a non-null purchase; only
                            // then is that row's price reported to AppsflyerUtils, and every other
                            // outcome shows the not-paid toast.
                            if (result.isSuccess() && purchase != null) {
                                AppsflyerUtils.appsPurchase(prices[index]);
                                ToastUtil.showShortToast(activity, activity.getString(R.string.pay_success));
                            } else {
                                ToastUtil.showShortToast(activity, activity.getString(R.string.pay_unpaid));
                            }
                        }
                    });
                }
            });
            container.addView(row);
        }
    }
}
