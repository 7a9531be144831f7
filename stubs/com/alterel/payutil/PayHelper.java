// Stand-in for the app's in-app billing helper (outside billing service): always answers UNPAID.
// Setup succeeds; inventories hold only purchases a test added with addOwnedPurchaseForTest;
// a purchase flow never completes.
package com.alterel.payutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PayHelper {
    private static final List<Purchase> OWNED = new ArrayList<>();

    public interface SetupListener {
        void onIabSetupFinished(PayResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(PayResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(PayResult result, Purchase purchase);
    }

    public PayHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final SetupListener listener) {
        if (listener != null) onMain(() -> listener.onIabSetupFinished(new PayResult(PayResult.OK, "Setup successful.")));
    }

    public void queryInventoryAsync(final InventoryListener listener) {
        final Inventory inventory;
        synchronized (OWNED) {
            inventory = new Inventory(new ArrayList<>(OWNED));
        }
        if (listener != null) onMain(() -> listener.onQueryInventoryFinished(new PayResult(PayResult.OK, "Inventory refresh successful."), inventory));
    }

    /** A purchase flow: it always ends unpaid. */
    public void launchPurchaseFlow(android.app.Activity activity, String sku, final PurchaseListener listener) {
        if (listener != null) onMain(() -> listener.onPurchaseFinished(new PayResult(1, "Purchase not completed."), null));
    }

    // For tests only: later inventories include this purchase. Nothing in the app calls it.
    public static void addOwnedPurchaseForTest(Purchase purchase) {
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
    }

    // For tests only: back to no purchase at all.
    public static void clearOwnedPurchasesForTest() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
