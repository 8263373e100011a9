package util

import android.content.res.Configuration

/** The part of a configuration that changes a resource image: its night mode bits. */
fun Configuration.configurationKey(): Int = uiMode and Configuration.UI_MODE_NIGHT_MASK
