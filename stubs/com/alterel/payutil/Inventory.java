// Stand-in for the app's in-app billing helper (outside billing service): the owned purchases, by SKU.
package com.alterel.payutil;

import java.util.List;

public class Inventory {
    private final List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public Purchase getPurchase(String sku) {
        for (Purchase p : purchases) {
            if (p != null && p.getSku() != null && p.getSku().equals(sku)) return p;
        }
        return null;
    }
}
