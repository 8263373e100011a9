// Stand-in for Google Play Billing's deprecated com.android.billingclient.api.SkuDetails.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    /**
     * An empty SKU is not checked here, where Play Billing's constructor throws.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mOriginalJson = jsonSkuDetails;
        mParsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() { return mOriginalJson; }

    public String getSku() { return mParsedJson.optString("productId"); }
}
