/*
 * Sends install-attribution data to the server reached through appflowChannel over gRPC.
 * reportAttribution turns the incoming payload into one JSON string; that payload may be null, a
 * Map, a JSONObject, an Adjust attribution object or anything else. The facebookads case instead
 * waits for the install referrer and parses that into JSON. Both paths end in postAttribution,
 * which hands the work to AppflowThreads so that sendAttributionRequest builds and sends the
 * request off the caller's thread. initialize must run first, because the application, token and
 * channel it sets are lateinit and are read when a request is built.
 */
package com.selbelia

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import appflow.attribution.Attribution
import appflow.attribution.AttributionGrpc
import com.google.gson.Gson
import io.grpc.ManagedChannel
import io.grpc.stub.StreamObserver
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object AttributionManager {
    /**
     * Set once by initialize; reading any of these three before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    private lateinit var appToken: String
    private lateinit var managedChannel: ManagedChannel

    // The Adjust SDK is optional; null when it is not on the classpath.
    private val attributionClass: Class<*>? by lazy {
        try { Class.forName("com.adjust.sdk.AdjustAttribution") }
        catch (e: ClassNotFoundException) { null }
    }

    fun initialize(app: Application, config: AppflowConfig, token: String) {
        application = app
        appToken = token
        managedChannel = appflowChannel(config.host, config.port)
    }

    fun getAdjustAttributionClass(): Class<*>? = attributionClass

    fun reportAttribution(date: Any?, attribution: String, userId: String?) {
        // Facebook attribution data is taken from the install referrer instead.
        if (attribution.contentEquals("facebookads")) {
            // The referrer arrives asynchronously, so the post happens from the callback and this
            // method returns without building a JSON string itself.
            InstallReferrerHelper.fetchInstallReferrer(application) { _, installReferrer ->
                onFacebookAdsAttribution(attribution, userId, installReferrer)
            }
            return
        }
        // Each branch yields JSON text: null becomes an empty object, a Map is serialized by Gson
        // and a JSONObject by its own toString.
        val dateString = when (date) {
            null -> "{}"
            is Map<*, *> -> Gson().toJson(date)
            is JSONObject -> date.toString()
            else -> {
                val adjClass = getAdjustAttributionClass()
                // Only objects whose class is the Adjust attribution class, or a subclass of it,
                // are flattened field by field; anything else falls back to toString.
                if (adjClass?.isAssignableFrom(date.javaClass) == true) {
                    var reportMap = toAttributionMap(date)
                    // Example: if costAmount is null, readAdjustProperty gives "", the as? Double
                    // cast yields null, the value becomes NaN and the key is removed.
                    var cost_amount = reportMap["cost_amount"] as? Double ?: Double.NaN
                    // A NaN or missing cost is removed from the map, so the key is absent from the
                    // output instead of carrying NaN or "".
                    if(cost_amount.isNaN()){
                        reportMap.remove("cost_amount")
                    }
                    Gson().toJson(reportMap)
                } else {
                    date.toString()
                }
            }
        }
        postAttribution(dateString, attribution, userId)
    }

    private fun onFacebookAdsAttribution(attribution: String, userId: String?, installReferrer: String?) {
        val date: String = parseReferrer(installReferrer)
        postAttribution(date, attribution, userId)
    }

    fun postAttribution(date: String, attribution: String, userId: String?) {
        AppLog.debug("Attribution", "date " + date)
        AppflowThreads.execute { sendAttributionRequest(date, attribution, userId) }
    }

    fun getNetworkOperatorName(mContext: Context): String? {
        val telephonyManager: TelephonyManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperatorName
    }

    /**
     * Maps the Adjust field names to snake_case keys; every key is present, with "" for fields
     * that are null or can't be read.
     */
    fun toAttributionMap(adjustAttribution: Any): HashMap<String, Any> {
        return hashMapOf(
            "adgroup" to readAdjustProperty(adjustAttribution, "adgroup"),
            "adid" to readAdjustProperty(adjustAttribution, "adid"),
            "campaign" to readAdjustProperty(adjustAttribution, "campaign"),
            "click_label" to readAdjustProperty(adjustAttribution, "clickLabel"),
            "creative" to readAdjustProperty(adjustAttribution, "creative"),
            "network" to readAdjustProperty(adjustAttribution, "network"),
            "tracker_name" to readAdjustProperty(adjustAttribution, "trackerName"),
            "tracker_token" to readAdjustProperty(adjustAttribution, "trackerToken"),
            "cost_type" to readAdjustProperty(adjustAttribution, "costType"),
            "cost_amount" to readAdjustProperty(adjustAttribution, "costAmount"),
            "cost_currency" to readAdjustProperty(adjustAttribution, "costCurrency"),
        )
    }

    /**
     * Reads a public field by reflection; a missing Adjust class, a missing field, a null value or
     * any exception all give "", so callers never receive null.
     */
    fun readAdjustProperty(adjustAttribution: Any, propName: String): Any {
        return try {
            val field = getAdjustAttributionClass()?.getField(propName)
            field?.get(adjustAttribution) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Splits a query-style string on & and =, so "utm_source=a&utm_medium" gives
     * {"utm_source":"a","utm_medium":""}; a repeated key keeps its last value, and a null or empty
     * referrer gives "{}".
     */
    fun parseReferrer(referrer: String?): String {
        if (referrer.isNullOrEmpty()) {
            return "{}"
        }
        val keyValueMap = mutableMapOf<String, String>()
        val parameters = referrer.split("&").toTypedArray()
        for (param in parameters) {
            val keyValue = param.split("=").toTypedArray()
            keyValueMap[keyValue[0]] = keyValue.getOrElse(1) { "" }
        }
        return Gson().toJson(keyValueMap)
    }

    /**
     * Runs on an AppflowThreads worker and combines the given values with IDs from AppflowFacade
     * and with device, locale and time-zone details into one request.
     */
    private fun sendAttributionRequest(date: String, attribution: String, userId: String?) {
        val request = Attribution.GetAttributionRequest.newBuilder()
        val shared = AppflowFacade

        request.setUserId(shared.userId)
        request.setAppId(shared.appId)
        request.setDate(date)
        request.setAttribution(attribution)
        request.setCustomerUserId(userId ?: "")
        request.setPlatform("android")
        request.setOsVersion(android.os.Build.VERSION.RELEASE)
        request.setPackageName(application.packageName)
        request.setAppVersion(AppInfoProvider.getAppVersion(application))
        request.setModel(android.os.Build.MODEL)
        request.setBrand(android.os.Build.BRAND)
        request.setLocale(application.resources.configuration.locale.toString())
        request.setTimeZoneName(TimeZoneHelper.getTimeZoneName())
        request.setTimeZoneId(java.util.TimeZone.getDefault().id)
        request.setNetworkOperator(getNetworkOperatorName(application))
        request.setDeviceId(shared.deviceId)

        val stub = AttributionGrpc.newStub(managedChannel)
        val deadline = TimeoutConfig.TIMEOUT_SECONDS.toLong()
        val credentials = BearerTokenCredentials(appToken)

        // The call is asynchronous, with a deadline of TimeoutConfig.TIMEOUT_SECONDS and
        // bearer-token credentials; the response and any error are only logged, with no retry.
        stub.withDeadlineAfter(deadline, TimeUnit.SECONDS)
            .withCallCredentials(credentials)
            .getAttribution(request.build(), object : StreamObserver<Attribution.GetAttributionResponse> {
                override fun onNext(value: Attribution.GetAttributionResponse) {
                    AppLog.debug("Attribution", "onSuccess " + value)
                }

                override fun onCompleted() {
                }

                override fun onError(t: Throwable) {
                    AppLog.debug("Attribution", "onError " + t.message)
                }
            })
    }
}
