// Stand-in helper (no counterpart in Play Billing), for tests and local runs, keeping data in
// memory: the store's catalogue of this app's products and the purchases the user owns. Nothing is
// owned unless a test calls grantPurchase. The Appflow stand-in server asks findPurchase to check a
// receipt, as the real server asks Google Play.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingStandIn {
    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();

    static {
        reset();
    }

    private BillingStandIn() {
    }

    /** Back to the catalogue's two monthly subscriptions, gold_monthly and silver_monthly, and no purchase. */
    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        addSubscription("gold_monthly", "Gold", "Every feature, for the whole family", 9_990_000L, "9,99 €");
        addSubscription("silver_monthly", "Silver", "Remote help for one person", 4_990_000L, "4,99 €");
    }

    private static void addSubscription(String id, String name, String description, long micros, String price) {
        String json = "{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"" + name + " (stand-in)\",\"name\":\""
                + name + "\",\"description\":\"" + description + "\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"offer-"
                + id + "\",\"basePlanId\":\"monthly\",\"pricingPhases\":[{\"priceAmountMicros\":" + micros
                + ",\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"" + price
                + "\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}]}]}";
        try {
            catalogue.put(id, new ProductDetails(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized ProductDetails product(String productId) {
        return catalogue.get(productId);
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned) {
            ProductDetails details = catalogue.get(purchase.getProducts().get(0));
            if (details != null && details.getProductType().equals(productType)) result.add(purchase);
        }
        return result;
    }

    /** Test hook: the user now owns [productId] (a catalogue product), as if bought in the Play Store. */
    public static synchronized Purchase grantPurchase(String productId) {
        if (!catalogue.containsKey(productId)) throw new IllegalArgumentException("not in the catalogue: " + productId);
        String token = "stand-in-token-" + UUID.randomUUID();
        String json = "{\"orderId\":\"GPA.stand-in-" + owned.size() + "\",\"productId\":\"" + productId
                + "\",\"productIds\":[\"" + productId + "\"],\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}";
        try {
            Purchase purchase = new Purchase(json, "stand-in-signature");
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The owned purchase with this token, or null: what a server's receipt check asks the store. */
    public static synchronized Purchase findPurchase(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }
}
