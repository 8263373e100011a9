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

private val channels = HashMap<String, ManagedChannel>()

/**
 * The gRPC channel to the Appflow server at [host]:[port], one per address, shared by the SDK's
 * services: TLS, except to a server on this machine (the local stand-in), which speaks plain text.
 */
@Synchronized
fun appflowChannel(host: String, port: Int): ManagedChannel =
    channels["$host:$port"]?.takeUnless { it.isShutdown } ?: ManagedChannelBuilder.forAddress(host, port).run {
        if (host == "localhost" || host.startsWith("127.") || host == "::1") usePlaintext()
        build()
    }.also { channels["$host:$port"] = it }
