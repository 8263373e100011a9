/*
 * Loads a paywall through PaywallManager and renders the returned HTML in a JavaScript-enabled
 * WebView. The page can query product details and start purchases through a bridge named Imp.
 * Loading shows a spinner, then either the page or a tappable error that retries. Product lists
 * and page HTML from the last successful load are kept in fields that the bridge methods read.
 * Purchase results go back to the page through its purchaseCallback function on the main thread,
 * and Appflow listeners hear of failures, purchases and closing.
 */
package com.selbelia.page.paywall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.selbelia.Appflow
import com.selbelia.AppLog
import com.selbelia.AppflowFacade
import com.selbelia.PaywallManager
import com.selbelia.R
import com.selbelia.iapservice.interfaces.MakePurchaseListener
import com.selbelia.iapservice.models.PurchasesError
import com.google.gson.reflect.TypeToken

class PaywallActivity :Activity() {

    /**
     * All three fields are assigned together by a successful load and replaced on every reload;
     * until the first success they stay null and the bridge sees no details.
     */
    private var skuDetails: List<PaywallSkuDetail>?=null
    private var productDetails: List<ProductDetails>?=null
    private var pageData:String?=null


    private fun postFinish() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            finishActivity()
        }
    }


    private fun finishActivity(){
        finish()
    }

    private fun loadPaywall(){
        showLoading()
        PaywallManager.loadPaywall(object : PaywallManager.PaywallListener {
            override fun onSuccess(
                skus: List<ProductDetails>,
                paywallSkuDetails: List<PaywallSkuDetail>,
                page: String
            ) {
                // Fields are stored before showPaywallPage because it reads pageData rather than
                // taking the page as an argument.
                pageData = page
                productDetails = skus
                skuDetails = paywallSkuDetails
                showPaywallPage()
            }

            override fun onError(msg: String) {
                showError(msg)
            }
        })
    }

    private fun showLoading(){
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.errorTips).visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showPaywallPage(){
        // A null or empty page counts as a load failure and takes the same error path as a
        // PaywallManager error.
        if (pageData.isNullOrEmpty()){
            showError("no paywall page data")
        }else{
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            pageData?.let {
                findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
                // Every @JavascriptInterface method on this activity becomes callable from the
                // page's scripts as Imp.<method>.
                findViewById<WebView>(R.id.webView).addJavascriptInterface(this,"Imp")
                findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "utf-8";
                findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, it, "text/html", "utf-8", null);
                AppflowFacade.logEvent("ev_paywall_view")
            }
        }
    }

    /**
     * Every failure, including one after a retry, reaches mPaywallListener.onFail again.
     */
    private fun showError(msg:String){
        Appflow.mPaywallListener?.onFail(msg)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<TextView>(R.id.errorTips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.errorTips).text = "$msg\n\n" + getString(R.string.click_to_try_again)
        findViewById<TextView>(R.id.errorTips).setOnClickListener {
            onRetryClick(it)
        }
    }

    private fun onRetryClick(view: View?){
        loadPaywall()
    }

    @JavascriptInterface
    fun log(msg:String){
        AppLog.debug("imp", msg)
    }

    @JavascriptInterface
    fun purchase(sku:String){
        purchase(sku, null)
    }

    @JavascriptInterface
    fun purchase(sku:String,offerToken:String?){
        // The product is matched by exact productId. An unknown id shows a toast and reports
        // failure to the page without contacting billing.
        productDetails!!.find { it.productId.contentEquals(sku) }.also {
            if (null == it) {
                Toast.makeText(this, getString(R.string.not_found_sku_details), Toast.LENGTH_SHORT).show()
                postPurchaseCallback(sku, false)
            } else {
                PaywallManager.purchase(this,it,offerToken,object :MakePurchaseListener{
                    override fun onCompleted(purchase: Purchase) {
                        Appflow.mPaywallListener?.onPurchaseCompleted(purchase)
                        postPurchaseCallback(sku, true)
                        // Marking the matching detail active makes later getSkuDetails calls
                        // report the product as bought.
                        skuDetails?.find { sku.contentEquals(it.productId) }?.apply {
                            this.active = true
                        }
                    }

                    override fun onError(error: PurchasesError, userCancelled: Boolean) {
                        // A user cancel gets no toast, but the page is told the purchase failed
                        // either way.
                        if (!userCancelled) {
                            Toast.makeText(this@PaywallActivity, error.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        postPurchaseCallback(sku, false)
                    }
                })
            }
        }

    }

    /**
     * Purchase results can arrive off the main thread, so evaluating the script is posted to the
     * main looper, where the WebView is driven.
     */
    private fun postPurchaseCallback(skuId: String, isSucceed: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            evaluatePurchaseCallback(skuId, isSucceed)
        }
    }

    private fun evaluatePurchaseCallback(
        skuId: String,
        isSucceed: Boolean
    ) {
        // Gson encodes the id as a quoted, escaped JS string literal, so sku abc with success
        // yields javascript:purchaseCallback("abc",true).
        val value = "javascript:purchaseCallback(${Gson().toJson(skuId)},$isSucceed)"
        findViewById<WebView>(R.id.webView).evaluateJavascript(
            value,
            null
        )
    }

    private class SkuListTypeToken : TypeToken<ArrayList<String>>() {}


    @JavascriptInterface
    fun getSkuDetails(): String {
        // With no loaded details, Gson serialises null, so the page receives the text null.
        val details: String = Gson().toJson(skuDetails)
        return details
    }

    /**
     * Takes a JSON array of product ids and returns matching details in the requested order,
     * skipping unknown ids. With loaded details a and b, ["b","x","a"] gives [b,a], and an id
     * repeated in the request is returned twice.
     */
    @JavascriptInterface
    fun getSkuDetails(skuJson:String): String {
        if (skuJson.isEmpty()){
            return getSkuDetails()
        }
        // Input that is not a JSON string array makes Gson throw here.
        val skuList: ArrayList<String> =
            Gson().fromJson(skuJson, SkuListTypeToken().type)
        val detailList = ArrayList<PaywallSkuDetail>()
        // With nothing loaded yet this block is skipped and the result is an empty array [].
        skuDetails?.let { skuDetails->
            for (sku in skuList) {
                for (detail in skuDetails) {
                    if (sku.contentEquals(detail.productId)) {
                        detailList.add(detail)
                        break
                    }
                }
            }
        }

        val details: String = Gson().toJson(detailList)
        return details
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action listener is set before the layout so an action arriving during setup still
        // closes the page.
        Appflow.mPaywallActionListener = action@{
            postFinish()
        }

        setContentView(R.layout.activity_paywall)
        loadPaywall()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onClose fires before the listeners are cleared; reversing these lines would drop the
        // notification.
        Appflow.mPaywallListener?.onClose()
        Appflow.cleanPaywallActionListener()
        Appflow.cleanPaywallListener()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent discards nothing up front but reloads from scratch, overwriting the stored
        // page and product lists on success.
        loadPaywall()
    }

}
