/*
 * Works out one subscription status from two answers: the entitlements Appflow returns and the
 * stripeRole claim in a refreshed Firebase ID token. refreshStatus starts both lookups. The first
 * to finish only records itself in source. The second calls reconcileStatuses, which hands the
 * pair to applyStatus to pick, save and emit the result on a replaying flow. If neither side has
 * an answer, a status saved in preferences is used while it is under five days old.
 */
package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.extensions.isPackageInstalled
import app.settings.PreferencesHolder
import auth.model.SignupStatus
import auth.model.SignupStatus.Error
import auth.model.SignupStatus.Idle
import auth.model.SignupStatus.Loading
import auth.model.SignupStatus.Success
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.selbelia.Appflow
import com.selbelia.iapservice.interfaces.ReceivePurchaserInfoListener
import com.selbelia.iapservice.models.PurchasesError
import iap.IapIap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class SubscriptionManager {

    companion object {
        const val PREF_KEY_STATUS = "key_status"
        const val PREF_KEY_STATUS_DATE = "key_status_date"
        /**
         * Five days in milliseconds, 432,000,000, which still fits in an Int; loadCachedStatus
         * adds it to a Long date.
         */
        const val CACHE_DURATION_MS = 5 * 24 * 60 * 60 * 1000
        const val SOURCE_APP_FLOW = "appFlow"
        const val SOURCE_FIREBASE = "firebase"
        const val CLAIM_STRIPE_ROLE = "stripeRole"
        const val EMPTY_SOURCE = ""
        const val EMPTY_VALUE = ""
        const val STATUS_GOLD = "gold"
        const val STATUS_SILVER = "silver"
    }

    /**
     * Holds the last answer from each source; Loading means that source has not answered yet, and
     * reconcileStatuses relies on that to tell a missing answer from a real one.
     */
    private var entitlementStatus: SignupStatus = Loading
    private var stripeStatus: SignupStatus = Loading
    private var cachedStatus: SignupStatus = Error
    /**
     * A replay of one with DROP_OLDEST means tryEmit never fails, and a new collector gets the
     * latest status at once.
     */
    private val mutableStatusFlow = MutableSharedFlow<SignupStatus>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val statusFlow: Flow<SignupStatus> get() = mutableStatusFlow

    // Holds the source that answered first; the later one reconciles both results.
    var source: String = EMPTY_SOURCE
    var status: SignupStatus = Loading

    /**
     * Emits Loading first, so collectors see a value before either lookup finishes.
     */
    init {
        mutableStatusFlow.tryEmit(status)
        refreshStatus()
    }

    fun refreshStatus() {
        fetchSubscriberInfo()
        updateFirebasePermission()
    }

    /**
     * Resolves the HOME intent to its current handler and compares that package name; if nothing
     * resolves, the result is false.
     */
    fun isDefaultLauncher(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
        return context.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName == "com.example.app"
    }

    /**
     * A date of -1 (nothing saved) gives -1 + 432,000,000, far in the past, so the result is
     * Loading. A fresh entry maps gold to Idle and silver to Success. Anything else, including the
     * empty string that saveStatus writes for Error, maps to Error.
     */
    fun loadCachedStatus(): SignupStatus {
        val date = PreferencesHolder.preferences.getLong(PREF_KEY_STATUS_DATE, -1)
        return if (System.currentTimeMillis() < date + CACHE_DURATION_MS) {
            when (PreferencesHolder.preferences.getString(PREF_KEY_STATUS, EMPTY_VALUE)) {
                STATUS_GOLD -> Idle
                STATUS_SILVER -> Success
                else -> Error
            }
        } else Loading
    }

    /**
     * actualStatus comes from the side that just answered. If both are Loading, the cached status
     * is emitted without being saved. If one is Loading, the other is applied against the cache.
     * If both are present, they are compared as live answers and saved.
     */
    fun reconcileStatuses(actualStatus: SignupStatus, otherStatus: SignupStatus) {
        when (actualStatus) {
            Loading -> when (otherStatus) {
                Loading -> {
                    status = loadCachedStatus()
                    mutableStatusFlow.tryEmit(status)
                }

                else -> applyStatus(otherStatus)
            }

            else -> when (otherStatus) {
                Loading -> applyStatus(actualStatus)
                else -> applyStatus(actualStatus, otherStatus, false)
            }
        }
    }

    fun fetchSubscriberInfo() {
        Appflow.getSubscriberInfo(object : ReceivePurchaserInfoListener {
            // On error entitlementStatus keeps its previous value, initially Loading; answering
            // second, it still reconciles, so a Firebase answer that came first is emitted.
            override fun onError(e: PurchasesError) {
                source = if (source == SOURCE_FIREBASE) {
                    reconcileStatuses(entitlementStatus, stripeStatus)
                    EMPTY_SOURCE
                } else SOURCE_APP_FLOW
                Timber.d(e.message)
            }

            override fun onReceived(subscriber: IapIap.Subscriber) {
                var newStatus: SignupStatus = Error
                // The first active gold or silver entitlement in list order decides; an empty
                // list, or one with nothing active, leaves Error.
                for (entitlement in subscriber.entitlementsList) {
                    if (entitlement.id == STATUS_GOLD && entitlement.isActive) {
                        newStatus = Idle
                        break
                    }
                    if (entitlement.id == STATUS_SILVER && entitlement.isActive) {
                        newStatus = Success
                        break
                    }
                    newStatus = Error
                }
                entitlementStatus = newStatus
                // Only the second answer reconciles, then clears source so the next refresh starts
                // the pairing over.
                source = if (source == SOURCE_FIREBASE) {
                    reconcileStatuses(entitlementStatus, stripeStatus)
                    EMPTY_SOURCE
                } else SOURCE_APP_FLOW
            }
        })
    }

    fun updateFirebasePermission() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // With no signed-in user, the coroutine ends and leaves stripeStatus and source as
                // they were.
                val user = FirebaseAuth.getInstance().currentUser ?: return@launch
                // Passing true forces a token refresh, so a role changed on the server is seen
                // without waiting for the cached token to expire.
                val parsedToken = user.getIdToken(true).await()
                // A missing claim reads as null and falls through to Error.
                stripeStatus = when (parsedToken.claims[CLAIM_STRIPE_ROLE]) {
                    STATUS_GOLD -> Idle
                    STATUS_SILVER -> Success
                    else -> Error
                }
                cachedStatus = loadCachedStatus()
                source = if (source == SOURCE_APP_FLOW) {
                    reconcileStatuses(stripeStatus, entitlementStatus)
                    EMPTY_SOURCE
                } else SOURCE_FIREBASE
            } catch (ex: Exception) {
                // A failed token fetch still marks Firebase as answered, and stripeStatus keeps
                // its prior value.
                source = SOURCE_FIREBASE
                print(ex.message)
            }
        }
    }

    /**
     * A failed or completed purchase reruns both lookups before closing the paywall, so the flow
     * later emits the new status; onClose is only forwarded.
     */
    fun showPaywall(context: Context, onClose: () -> Unit = {}) {
        Appflow.showPaywall(
            context, object : Appflow.PaywallListener {
                override fun onClose() = onClose.invoke()

                override fun onFail(msg: String?) {
                    refreshStatus()
                    Appflow.closePaywall()
                }

                override fun onPurchaseCompleted(purchase: Purchase) {
                    refreshStatus()
                    Appflow.closePaywall()
                }
            })
    }

    /**
     * Every state except Loading writes its value together with a fresh timestamp, which restarts
     * the five-day window; Loading leaves storage untouched.
     */
    fun saveStatus(status: SignupStatus) {
        when (status) {
            Idle -> {
                PreferencesHolder.preferences.edit().putString(PREF_KEY_STATUS, STATUS_GOLD).apply()
                PreferencesHolder.preferences.edit().putLong(PREF_KEY_STATUS_DATE, System.currentTimeMillis()).apply()
            }

            Success -> {
                PreferencesHolder.preferences.edit().putString(PREF_KEY_STATUS, STATUS_SILVER).apply()
                PreferencesHolder.preferences.edit().putLong(PREF_KEY_STATUS_DATE, System.currentTimeMillis()).apply()
            }

            Error -> {
                PreferencesHolder.preferences.edit().putString(PREF_KEY_STATUS, EMPTY_VALUE).apply()
                PreferencesHolder.preferences.edit().putLong(PREF_KEY_STATUS_DATE, System.currentTimeMillis()).apply()
            }

            Loading -> {}
        }
    }

    /**
     * cached tells whether otherStatus came from preferences rather than from a live answer. Idle
     * always wins and is saved. Success gives Idle when the other side is Idle, but Idle is saved
     * only if it was live. For example, a live Success with a fresh cached gold emits Idle yet
     * stores silver. Error adopts the other status and saves it only if it was live. The cache
     * default can return Loading, which is then emitted.
     */
    fun applyStatus(
        actualStatus: SignupStatus,
        otherStatus: SignupStatus = loadCachedStatus(),
        cached: Boolean = true
    ) {
        when (actualStatus) {
            Idle -> {
                saveStatus(Idle)
                status = Idle
            }

            Success -> {
                if (otherStatus == Idle) {
                    status = Idle
                    if (cached) saveStatus(Success) else saveStatus(Idle)
                } else {
                    status = Success
                    saveStatus(Success)
                }
            }

            Error -> {
                status = otherStatus
                if (!cached) saveStatus(status)
            }

            Loading -> {}
        }
        // Runs even when actualStatus is Loading, so the unchanged status is published again.
        mutableStatusFlow.tryEmit(status)
    }

    /**
     * Opens the system uninstall screen for each of the three packages that is installed, one
     * after another; FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start them.
     */
    fun uninstallConflictingApps(context: Context) {
        if (context.isPackageInstalled("com.example.dialer")) {
            val uninstallIntent = Intent(Intent.ACTION_DELETE).apply {
                data = Uri.parse("package:com.example.dialer")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(uninstallIntent)
        }
        if (context.isPackageInstalled("com.example.messaging")) {
            val uninstallIntent = Intent(Intent.ACTION_DELETE).apply {
                data = Uri.parse("package:com.example.messaging")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(uninstallIntent)
        }
        if (context.isPackageInstalled("com.example.app")) {
            val uninstallIntent = Intent(Intent.ACTION_DELETE).apply {
                data = Uri.parse("package:com.example.app")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(uninstallIntent)
        }
    }
}
