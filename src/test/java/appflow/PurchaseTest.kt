/*
 * Checks the paywall, purchases, entitlements and subscription status against the server started
 * by AppflowTestSupport and the billing state held by BillingStandIn. Paywall tests open the
 * paywall through the SDK and build the activity from the intent it started. They call the page's
 * JavaScript interface as the page would and read the results from the WebView shadow. Entitlement
 * tests grant entitlements on the server or purchases in billing, then ask the SDK for subscriber
 * info, which answers through a listener. Status tests give a user custom claims or a cached
 * preference and read what SubscriptionManager reports.
 */
package appflow

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.settings.PreferencesHolder
import app.subscription.SubscriptionManager
import app.welcome.WelcomeView
import auth.model.SignupStatus
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.selbelia.AppConfigManager
import com.selbelia.Appflow
import com.selbelia.AppflowFacade
import com.selbelia.ObserverScheduler
import com.selbelia.R
import com.selbelia.iapservice.interfaces.ReceivePurchaserInfoListener
import com.selbelia.iapservice.models.PurchasesError
import com.selbelia.page.paywall.PaywallActivity
import iap.IapIap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** J34–J38: paywall, purchases and entitlements, background check, subscription status, welcome page. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest : AppflowTestSupport() {

    /**
     * Records the paywall listener's callbacks in order, so a test can check which ones ran and
     * how often.
     */
    private val heard = mutableListOf<String>()
    private val paywallListener = object : Appflow.PaywallListener {
        override fun onClose() { heard += "close" }
        override fun onFail(msg: String?) { heard += "fail" }
        override fun onPurchaseCompleted(purchase: Purchase) { heard += "bought" }
    }

    private fun openPaywall(): ActivityController<PaywallActivity> {
        // showPaywall only starts the activity; Robolectric records the intent, and the activity
        // is built from it and brought to resumed here.
        Appflow.showPaywall(app, paywallListener)
        return Robolectric.buildActivity(PaywallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun PaywallActivity.page() = shadowOf(findViewById<WebView>(R.id.webView))

    @Test
    fun paywall_listsTheStoresProducts_andAPurchaseEndsUnpaid() {
        startServer()
        startSdk()
        val controller = openPaywall()
        val paywall = controller.get()
        waitFor("paywall page") { paywall.page().lastLoadDataWithBaseURL != null }
        // The page shown is the paywall HTML of the server's config.
        assertEquals(server!!.appConfig.paywallPage, paywall.page().lastLoadDataWithBaseURL.data)

        // The page's JavaScript interface named "Imp" is the activity itself, so its methods are
        // called directly as the page would call them.
        val imp = paywall.page().getJavascriptInterface("Imp") as PaywallActivity
        // The ids go in as JSON array text and the details come back in the same order, silver
        // first.
        val skus = JSONArray(imp.getSkuDetails("[\"silver_monthly\",\"gold_monthly\"]"))
        assertEquals("silver_monthly", skus.getJSONObject(0).getString("productId"))
        val gold = skus.getJSONObject(1).getJSONArray("subscriptionOfferDetails").getJSONObject(0)
        // The price text is the formatted first pricing phase of gold's first offer.
        assertEquals("9,99 €", gold.getJSONObject("pricingPhases").getJSONArray("pricingPhaseList").getJSONObject(0).getString("formattedPrice"))

        // The purchase ends with the callback's second argument false and a toast about no
        // payment.
        imp.purchase("gold_monthly")
        waitFor("purchaseCallback") { paywall.page().lastEvaluatedJavascript == "javascript:purchaseCallback(\"gold_monthly\",false)" }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no payment"))
        // Destroying the paywall reports close, and only close, since no purchase completed.
        controller.destroy()
        assertEquals(listOf("close"), heard)
    }

    @Test
    fun paywall_withoutTheServer_showsTheRetryText_andATapLoadsIt() {
        startSdk()
        // the config of an earlier test stays loaded for the process; this user never had it
        AppConfigManager::class.java.getDeclaredField("configLoaded").apply { isAccessible = true }.setBoolean(null, false)
        val paywall = openPaywall().get()
        val tips = paywall.findViewById<TextView>(R.id.errorTips)!!
        // Without a server the config fetch fails, so the error text becomes visible and the
        // listener hears fail.
        waitFor("retry text") { tips.visibility == View.VISIBLE }
        assertTrue(tips.text.endsWith(app.getString(R.string.click_to_try_again)))
        assertEquals(listOf("fail"), heard)

        startServer()
        // The channel may still be backing off after the failed connect, so the retry text is
        // tapped again on each pass until the page loads, for up to 20 s.
        waitFor("page after a tap", 20_000) {
            if (tips.visibility == View.VISIBLE) tips.performClick()
            Thread.sleep(200)
            paywall.page().lastLoadDataWithBaseURL != null
        }
    }

    /**
     * The answer comes through a listener; waitFor runs the main looper until it arrives, and an
     * error fails the test.
     */
    private fun purchaserInfo(): IapIap.Subscriber {
        var answer: IapIap.Subscriber? = null
        Appflow.getSubscriberInfo(object : ReceivePurchaserInfoListener {
            override fun onReceived(subscriber: IapIap.Subscriber) { answer = subscriber }
            override fun onError(error: PurchasesError) = throw AssertionError(error.toString())
        })
        waitFor("purchaser info") { answer != null }
        return answer!!
    }

    @Test
    fun purchaserInfo_isTheServersEntitlements_andEmptyForANewUser() {
        startServer()
        startSdk()
        // A user the server never saw has no entitlements.
        assertTrue(purchaserInfo().entitlementsList.isEmpty())
        server!!.grantEntitlement(AppflowFacade.userId, "gold")
        // The second call sees the grant, so the test expects the info to come from the server
        // each time it is asked.
        val gold = purchaserInfo().entitlementsList.single()
        assertEquals("gold", gold.id)
        assertTrue(gold.isActive)
    }

    @Test
    fun backgroundCheck_verifiesAPurchaseTheStoreHolds_whichThenCountsAsActive() {
        startServer()
        startSdk()
        repeat(5) { waitFor("billing start") { true }; Thread.sleep(100) } // the start's own purchase query ends
        // The purchase is granted only after start, so the server holds no entitlement for it yet.
        BillingStandIn.grantPurchase("silver_monthly")
        assertEquals(0, server!!.subscriber(AppflowFacade.userId).entitlementsCount)
        // Runs the background worker with no delay instead of waiting for its schedule.
        ObserverScheduler.enqueueObserverWorker(0, TimeUnit.SECONDS)
        // The worker sends the purchase billing holds to the server, and the entitlement appears
        // there once the receipt is verified.
        waitFor("receipt verified", 20_000) { server!!.subscriber(AppflowFacade.userId).entitlementsCount > 0 }
        val silver = purchaserInfo().entitlementsList.single()
        // The silver_monthly product gives the silver entitlement, now active.
        assertEquals("silver" to true, silver.id to silver.isActive)
    }

    private fun statusWith(claims: Map<String, Any?>): SignupStatus {
        val auth = FirebaseAuth.getInstance()
        // The next line reads currentUser at once, so the test expects creating the user to sign
        // it in.
        auth.createUserWithEmailAndPassword("j37@example.com", "password-j37")
        // Claims are set before SubscriptionManager is built, so the manager sees them from its
        // start.
        FirebaseStandIn.setCustomClaims(auth.currentUser!!.uid, claims)
        val manager = SubscriptionManager()
        // The flow is read only once the status has left Loading.
        waitFor("status") { manager.status != SignupStatus.Loading }
        return runBlocking { manager.statusFlow.first() }
    }

    @Test
    fun status_isGold_fromTheStripeRoleClaim() {
        startServer()
        startSdk()
        // The gold role claim gives Idle.
        assertEquals(SignupStatus.Idle, statusWith(mapOf("stripeRole" to "gold")))
    }

    @Test
    fun status_withoutTheServer_isTheCachedOne() {
        startSdk()
        // commit writes synchronously, so the cached status and its time stamp are stored before
        // the manager reads them.
        PreferencesHolder.preferences.edit().putString(SubscriptionManager.PREF_KEY_STATUS, "silver")
            .putLong(SubscriptionManager.PREF_KEY_STATUS_DATE, System.currentTimeMillis()).commit()
        // With no claims and no server, the cached "silver" status gives Success.
        assertEquals(SignupStatus.Success, statusWith(emptyMap()))
    }

    @Test
    fun welcomeView_showsTheConfiguredWelcomePage() {
        startServer()
        startSdk()
        // The welcome page is read from preferences, so the config must be stored before the view
        // is built.
        waitFor("config") { com.selbelia.PreferenceStore.getString(AppConfigManager.welcomePageKey, null) != null }
        val view = WelcomeView(app)
        waitFor("welcome page") { shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL != null }
        // The view shows the welcome page HTML of the server's config.
        assertEquals(server!!.appConfig.welcomePage, shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)
    }
}
