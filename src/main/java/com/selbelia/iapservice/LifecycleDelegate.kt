package com.selbelia.iapservice

/** Hears the app going to the background and coming back (see AppLifecycleHandler). */
interface LifecycleDelegate {
    fun onAppBackgrounded()
    fun onAppForegrounded()
}
