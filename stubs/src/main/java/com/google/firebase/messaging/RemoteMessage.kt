// Stand-in for the Firebase Android SDK's com.google.firebase.messaging.RemoteMessage, for tests and
// local runs, keeping data in memory. Plain fields only (no Bundle kept), so reflection-based JSON
// tools can print it.
package com.google.firebase.messaging

import android.net.Uri
import android.os.Bundle

class RemoteMessage private constructor(
  /** The key/value payload. */
  val data: Map<String, String>,
  val messageId: String?,
  private val to: String?,
  /** The notification part, or null for a data-only message. */
  val notification: Notification?,
) {

  /**
   * A message from the extras of a push: "google.message_id" (or "message_id") is the id,
   * "gcm.notification.title/body/android_channel_id/tag/image" (or "gcm.n.*") the notification,
   * other "google."/"gcm." keys and from, message_type, collapse_key are metadata, the rest data.
   */
  constructor(bundle: Bundle) : this(
    bundleData(bundle),
    bundleText(bundle, "google.message_id") ?: bundleText(bundle, "message_id"),
    bundleText(bundle, "google.to"),
    bundleNotification(bundle),
  )

  /** The title, body, channel, tag and image of a notification message. */
  class Notification internal constructor(
    val title: String?,
    val body: String?,
    val channelId: String?,
    val tag: String?,
    private val image: String?,
  ) {
    val imageUrl: Uri?
      get() = image?.let(Uri::parse)
  }

  /** Builds a data message, as a test would receive it. */
  class Builder(private val to: String) {
    private val data = LinkedHashMap<String, String>()
    private var messageId: String? = null

    fun setData(data: Map<String, String>): Builder = apply {
      this.data.clear()
      this.data.putAll(data)
    }

    fun addData(key: String, value: String?): Builder = apply { if (value == null) data.remove(key) else data[key] = value }

    fun setMessageId(messageId: String): Builder = apply { this.messageId = messageId }

    fun build(): RemoteMessage = RemoteMessage(LinkedHashMap(data), messageId, to, null)
  }

  override fun toString(): String = "RemoteMessage(id=$messageId, data=$data)"

  private companion object {
    val METADATA = setOf("from", "message_type", "collapse_key")

    fun bundleText(bundle: Bundle, key: String): String? = @Suppress("DEPRECATION") bundle.get(key)?.toString()

    fun bundleData(bundle: Bundle): Map<String, String> =
      bundle.keySet()
        .filter { !it.startsWith("google.") && !it.startsWith("gcm.") && it !in METADATA }
        .mapNotNull { key -> bundleText(bundle, key)?.let { key to it } }
        .toMap(LinkedHashMap())

    fun bundleNotification(bundle: Bundle): Notification? {
      fun part(name: String) = bundleText(bundle, "gcm.notification.$name") ?: bundleText(bundle, "gcm.n.$name")
      if (bundle.keySet().none { it.startsWith("gcm.notification.") || it.startsWith("gcm.n.") }) return null
      return Notification(part("title"), part("body"), part("android_channel_id"), part("tag"), part("image"))
    }
  }
}
