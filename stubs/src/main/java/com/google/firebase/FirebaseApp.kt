// Stand-in for the Firebase Android SDK's com.google.firebase.FirebaseApp, for tests and local
// runs: a named app. The default app always exists; others exist once initializeApp named them.
package com.google.firebase

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class FirebaseApp private constructor(
  private val name: String,
  private val context: Context?,
  private val options: FirebaseOptions,
) {
  fun getName(): String = name

  /** The context given to initializeApp, or null for a default app nobody initialized. */
  fun getApplicationContext(): Context? = context

  fun getOptions(): FirebaseOptions = options

  override fun toString(): String = "FirebaseApp(name=$name)"

  companion object {
    const val DEFAULT_APP_NAME = "[DEFAULT]"
    private val apps = ConcurrentHashMap<String, FirebaseApp>()

    @JvmStatic
    fun getInstance(): FirebaseApp =
      apps.getOrPut(DEFAULT_APP_NAME) { FirebaseApp(DEFAULT_APP_NAME, null, FirebaseOptions.Builder().build()) }

    /** Throws IllegalStateException for a name no initializeApp call used. */
    @JvmStatic
    fun getInstance(name: String): FirebaseApp =
      if (name == DEFAULT_APP_NAME) getInstance()
      else apps[name] ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist. ")

    /** The default app, now with [context]. */
    @JvmStatic
    fun initializeApp(context: Context): FirebaseApp =
      initializeApp(context, FirebaseOptions.Builder().build(), DEFAULT_APP_NAME)

    @JvmStatic
    fun initializeApp(context: Context, options: FirebaseOptions, name: String): FirebaseApp {
      val app = FirebaseApp(name, context.applicationContext ?: context, options)
      if (name == DEFAULT_APP_NAME) {
        apps[name] = app
        return app
      }
      check(apps.putIfAbsent(name, app) == null) { "FirebaseApp name $name already exists!" }
      return app
    }
  }
}

/** Stand-in for com.google.firebase.FirebaseOptions: the project's keys. */
class FirebaseOptions private constructor(val apiKey: String?, val applicationId: String?, val projectId: String?) {
  class Builder {
    private var apiKey: String? = null
    private var applicationId: String? = null
    private var projectId: String? = null

    fun setApiKey(apiKey: String): Builder = apply { this.apiKey = apiKey }

    fun setApplicationId(applicationId: String): Builder = apply { this.applicationId = applicationId }

    fun setProjectId(projectId: String?): Builder = apply { this.projectId = projectId }

    fun build(): FirebaseOptions = FirebaseOptions(apiKey, applicationId, projectId)
  }
}
