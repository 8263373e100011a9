package com.selbelia

import android.os.Handler
import android.os.Looper
import iap.IAPServiceGrpc
import iap.IapIap
import io.grpc.ManagedChannel
import io.grpc.stub.StreamObserver
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Fetches the app configuration (welcome page, paywall page and product ids) from the IAP service
 * and stores the welcome page in [PreferenceStore].
 *
 * - Listeners registered before the configuration arrives are notified on the main thread.
 * - A failed fetch passes the error to the pending listeners; a later request fetches again.
 */
internal object AppConfigManager {
    private var paywallPage: String? = null
    private var productIds: kotlin.collections.List<String> = kotlin.collections.emptyList()

    interface ConfigListener {
        fun onConfigLoaded(welcomePage: String?, paywallPage: String?, productIdsList: List<String>)
        fun onConfigError(t: Throwable)
    }

    /**
     * This is a concurrent queue because listeners are added from callers' threads and drained on
     * the main thread.
     */
    private val pendingListeners = ConcurrentLinkedQueue<ConfigListener>()
    private var welcomePage: String? = null
    private var configLoaded: Boolean = false
    private var fetching: Boolean = false
    private lateinit var managedChannel: ManagedChannel
    /**
     * Stays null until initialize(). Until then, whenConfigReady only queues listeners and starts
     * no fetch.
     */
    private var token: String? = null
    const val welcomePageKey = "welcome_page"

    /**
     * Stores the access token, creates the gRPC channel and starts fetching the config.
     */
    fun initialize(config: AppflowConfig, token: String) {
        this.token = token

        // Initialize gRPC channel for API communication
        managedChannel = appflowChannel(config.host, config.port)

        requestConfig()
    }

    @Synchronized
    private fun requestConfig() {
        // While the flag is set, no second fetch starts. onNext or onError clears it.
        if (fetching) return
        fetching = true
        AppflowThreads.execute {
            fetchAppConfig()
        }
    }

    /**
     * Delivers the app configuration to [listener] at once if it is loaded. Otherwise queues the
     * listener and starts a fetch if none is running and a token is set.
     */
    fun whenConfigReady(listener: ConfigListener) {
        // Once loaded, the listener is called straight away on the caller's thread. Only queued
        // listeners are called on the main thread.
        if (configLoaded) {
            listener.onConfigLoaded(welcomePage, paywallPage, productIds)
            return
        }
        // Wait for the running fetch, or for the token from initialize()
        if (fetching || token == null) {
            pendingListeners.add(listener)
            return
        } else {
            pendingListeners.add(listener)
            requestConfig()
        }
    }

    private fun fetchAppConfig() {
        val request = IapIap.GetAppConfigRequest.newBuilder().build()

        val stub = IAPServiceGrpc
            .newStub(managedChannel)
            .withDeadlineAfter(TimeoutConfig.TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .withCallCredentials(
                BearerTokenCredentials(token)
            )

        stub.getAppConfig(request, object : StreamObserver<IapIap.GetAppConfigResponse> {
            override fun onNext(value: IapIap.GetAppConfigResponse) {
                welcomePage = value.welcomePage
                paywallPage = value.paywallPage
                productIds = value.productIdsList
                // A null or empty welcome page removes the stored value, so an older page does not
                // persist.
                if (welcomePage.isNullOrEmpty()) {
                    PreferenceStore.remove(welcomePageKey)
                } else {
                    PreferenceStore.put(welcomePageKey, welcomePage!!)
                }
                // The flags are set before the post, so listeners added from now on are answered
                // directly and none is queued after the drain.
                configLoaded = true
                fetching = false
                postNotifyPending()
            }

            // All handling is in onNext, so completion has nothing left to do.
            override fun onCompleted() = Unit

            // configLoaded stays false, so the next whenConfigReady call with a token set starts a
            // fresh fetch.
            override fun onError(t: Throwable) {
                notifyError(t)
                fetching = false
            }
        })
    }

    private fun postNotifyPending() {
        synchronized(this@AppConfigManager) {
            Handler(Looper.getMainLooper()).post { notifyPendingListeners() }
        }
    }

    private fun notifyPendingListeners() {
        // Each listener is removed as it is notified, so it is called at most once. Listeners
        // added during the drain are served in the same loop.
        while (pendingListeners.isNotEmpty()) {
            pendingListeners.remove().onConfigLoaded(welcomePage, paywallPage, productIds)
        }
    }

    private fun notifyError(t: Throwable) {
        synchronized(this@AppConfigManager) {
            Handler(Looper.getMainLooper()).post { notifyErrorListeners(t) }
        }
    }

    private fun notifyErrorListeners(t: Throwable) {
        while (pendingListeners.isNotEmpty()) {
            pendingListeners.remove().onConfigError(t)
        }
    }

    private fun addPendingListener(listener: ConfigListener) {
        pendingListeners.add(listener)
    }
}
