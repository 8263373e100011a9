package app.sharing.appcall

import com.facebook.internal.DialogFeature

enum class ShareCameraEffectAction(private val minVersion: Int) : DialogFeature {
    /**
     * The number here is the minVersion that getMinVersion() reports.
     */
    SHARE_CAMERA_EFFECT(20170417);

    override fun getMinVersion(): Int {
        return minVersion
    }

    override fun getAction(): String {
        return "com.facebook.platform.action.request.CAMERA_EFFECT"
    }
}
