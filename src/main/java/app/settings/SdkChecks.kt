/*
 * Flags comparing the device's API level against Android releases 26, 27, 29 and 31.
 */
package app.settings

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

/**
 * Lets lint treat a true result as a proven API check, so guarded branches raise no NewApi
 * warnings.
 */
@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
public val isAtLeastApi26: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O_MR1)
public val isAtLeastApi27: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
public val isAtLeastApi29: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
public val isAtLeastApi31: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
