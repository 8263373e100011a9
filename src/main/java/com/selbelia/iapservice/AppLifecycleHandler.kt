/*
 * Turns ON_STOP and ON_START events from the observed lifecycle into backgrounded and foregrounded
 * calls on the delegate.
 */
package com.selbelia.iapservice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleHandler(val lifecycleDelegate: LifecycleDelegate) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        lifecycleDelegate.onAppBackgrounded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        lifecycleDelegate.onAppForegrounded()
    }
}
