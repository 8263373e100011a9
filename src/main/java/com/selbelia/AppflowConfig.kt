package com.selbelia

import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder

/**
 * Where the Appflow server is and how the SDK starts: [appConfig] is a JSON object of options
 * (e.g. {"experiment":"b"}), [appUserId] the app's own user id (null: an anonymous id is made),
 * [startBilling] whether the background purchase check runs.
 */
class AppflowConfig @JvmOverloads constructor(
    val host: String,
    val port: Int,
    val appConfig: String = "",
    private val appUserId: String? = null,
    private val startBilling: Boolean = true,
) {
    fun appUserId(): String? = appUserId

    fun shouldStartBilling(): Boolean = startBilling
}

/**
 * A gRPC channel to the Appflow server: TLS, except to a server on this machine (the local
 * stand-in), which speaks plain text.
 */
fun appflowChannel(host: String, port: Int): ManagedChannel {
    val builder = ManagedChannelBuilder.forAddress(host, port)
    if (host == "localhost" || host.startsWith("127.") || host == "::1") builder.usePlaintext()
    return builder.build()
}
