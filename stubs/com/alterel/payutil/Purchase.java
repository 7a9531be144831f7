// Stand-in for the app's in-app billing helper (outside billing service): one owned purchase.
package com.alterel.payutil;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
