/*
 * Loads the user's purchases through a PayHelper and keeps the one it finds in static fields.
 * getInstacnce stores the context and calls newInstance, which builds a new helper with PUBLIC_KEY
 * and starts its setup. When setup succeeds, the inventory is queried asynchronously and
 * mGotInventoryListener records a matching purchase and its developer payload. getPurchase and
 * getPayContent only read those shared static fields, so they return null until a query has found
 * a match, and the last match after that.
 */
package com.alterel.utils;

import android.content.Context;

import com.alterel.payutil.Inventory;
import com.alterel.payutil.PayHelper;
import com.alterel.payutil.PayResult;
import com.alterel.payutil.Purchase;

public class QueryUtils {
static Context mContext;
static QueryUtils queryUtils;
static PayHelper mHelper;
static String payContent;
static Purchase purchase;
/** 充值帮助类所需的 publicKey，购买页面同样使用 */
public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoubiWZLLWxBbvl25Wu8LPLoeB5/x1oKF6DGfLAyYxFtJo4IIUZdcQeaYbmEL+cowof0/looOEJU5o6r4pN1x64U3b4M/5rfLuREks6ZZHklzT1npLvKp2rqwARsFHckGEfOWKjV2NdjF13Zjvn4vMAuoUWW8au4cBornbRBDXzUI9I648RL3D13dAeRfaQS/VVB3zzD3C4b/q3guUBmIDL9M1+bGkDjstAESFqQAtn2tj0kFLw/yuo7BzbWVJBQKNsLXlAhMvCoy0ashR1uByU4ySjbqezQ1jJ3VXt/EbJIq8aCugxhFMVutPnrg17d0nfol9lhj2GtwUVy4vt6newIDAQAB";
/**
 * Every call replaces mContext and restarts newInstance, even when the single instance already
 * exists. The returned object holds no state of its own, because everything lives in static
 * fields.
 */
public static QueryUtils getInstacnce(Context context){
    mContext=context;
    newInstance();
    if(queryUtils !=null)
         return queryUtils;
    queryUtils = new QueryUtils();
    return queryUtils;
}
    public static void newInstance() {
        // 充值帮助类所需的 publicKey
        String base64EncodedPublicKey = PUBLIC_KEY;

        // mContext must already be set. Each call drops the previous helper and starts a fresh
        // setup and query.
        mHelper = new PayHelper(mContext, base64EncodedPublicKey);
        if (mHelper != null) {
            mHelper.enableDebugLogging(false);
            mHelper.startSetup(new PayHelper.SetupListener() {
                @Override
                public void onIabSetupFinished(PayResult result) {
                    // initialize failed
                    if (!result.isSuccess()) {
                            return;
                    }
                    // 查询已购买的商品
                    try {
                        // The query starts only after a successful setup, so an unsuccessful setup
                        // result leaves purchase and payContent unchanged.
                        if (mHelper != null)
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
    /**
     * Runs on the inventory result and looks up all six ids, then keeps the first non-null one in
     * this order: "7dy", "30dy", "90dy", "7dy7", "30dy7", "90dy7". For example, if both "90dy" and
     * "7dy7" are owned, "90dy" wins. A failed query or no match leaves the earlier values in
     * place.
     */
    static PayHelper.InventoryListener mGotInventoryListener = new PayHelper.InventoryListener() {

        @Override
        public void onQueryInventoryFinished(PayResult result, Inventory inventory) {
            // A cleared helper makes the result be ignored.
            if (mHelper == null)
                return;
            if (result.isFailure()) {
            } else {//如果有订阅，则记录订阅信息
                Purchase _7dy7 = inventory.getPurchase("7dy7");
                Purchase _30dy7 = inventory.getPurchase("30dy7");
                Purchase _90dy7 = inventory.getPurchase("90dy7");
                Purchase _7dy = inventory.getPurchase("7dy");
                Purchase _30dy = inventory.getPurchase("30dy");
                Purchase _90dy = inventory.getPurchase("90dy");
                if (_7dy != null) {
                    getPayload(_7dy);
                    purchase=_7dy;
                } else if (_30dy != null){
                    getPayload(_30dy);
                    purchase=_30dy;
                }
                else if (_90dy != null){
                    getPayload(_90dy);
                    purchase=_90dy;
                }
                else if (_7dy7 != null) {
                    getPayload(_7dy7);
                    purchase=_7dy7;
                } else if (_30dy7 != null){
                    getPayload(_30dy7);
                    purchase=_30dy7;
                }
                else if (_90dy7 != null){
                    getPayload(_90dy7);
                    purchase=_90dy7;
                }
            }

        }
    };
    /**
     * Works only through its side effect on payContent. The parameter hides the static purchase
     * field, so the caller sets that field separately.
     */
    public static void getPayload(Purchase purchase){
        payContent=purchase.getDeveloperPayload();
    }

    public static  String getPayContent(){
        return payContent;
    }
    public static Purchase getPurchase(){
        return purchase;
    }
}
