/*
 * Shows an HTML message, passed as the type_msg extra, in a WebView and closes itself when
 * Appflow's in-app message action listener fires. onCreate registers that listener before
 * inflating the layout. showMessage renders the extra on create and on each new intent, notifying
 * the page listener only when the extra is present. onDestroy reports onClose first and only then
 * clears both listeners held on Appflow.
 */
package com.selbelia.page.inappmsg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.selbelia.Appflow
import com.selbelia.R

class InAppMsgActivity: Activity() {

    companion object {
        const val typeMsgExtra = "type_msg"
    }

    private fun postFinish() {
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper makes finish run on the main thread, whichever thread invokes
        // the action listener.
        handler.post {
            finishActivity()
        }
    }


    private fun finishActivity(){
        finish()
    }


    private fun showMessage(intent: Intent?) {
        val msg = intent?.getStringExtra(typeMsgExtra)
        msg?.let {
            findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "utf-8";
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
            Appflow.mInAppMsgPageListener?.onShow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Appflow.mInAppMsgActionListener = action@{
            postFinish()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inapp_msg)
        showMessage(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        Appflow.mInAppMsgPageListener?.onClose()
        Appflow.cleanInAppMsgActionListener()
        Appflow.cleanInAppMsgPageListener()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showMessage(intent)
    }
}
