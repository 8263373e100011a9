package analytics

import com.amplitude.android.Amplitude

/** Sends the app's named events to Amplitude. */
class AnalyticsTracker(private val amplitude: Amplitude) {
    fun trackEvent(event: String) {
        amplitude.track(event)
    }
}
