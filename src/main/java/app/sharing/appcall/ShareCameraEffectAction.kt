package app.sharing.appcall

import util.functional.j_2

enum class ShareCameraEffectAction(private val minVersion: Int) : j_2 {
    /**
     * The number here is the minVersion that a() reports.
     */
    SHARE_CAMERA_EFFECT(20170417);

    override fun a(): Int {
        return minVersion
    }

    override fun getAction(): String {
        return "com.facebook.platform.action.request.CAMERA_EFFECT"
    }
}
