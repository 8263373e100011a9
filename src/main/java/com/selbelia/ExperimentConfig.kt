package com.selbelia

import org.json.JSONObject

/**
 * The A/B experiment this install belongs to, taken from the "experiment" key of
 * [AppflowConfig.appConfig]. The credentials send it as the X-AF-Experiment header.
 */
object ExperimentConfig {
    @JvmField
    var experimentHeader: String? = null

    /** Calls [callback] with the experiment name ("" for none). */
    fun load(config: AppflowConfig, token: String, callback: (String) -> Unit) {
        val experiment = try {
            if (config.appConfig.isBlank()) "" else JSONObject(config.appConfig).optString("experiment")
        } catch (e: Exception) {
            AppLog.error("Experiment", "bad appConfig: ${e.message}")
            ""
        }
        experimentHeader = experiment.ifEmpty { null }
        callback(experiment)
    }
}
