/*
 * Boots the manifest's application and follows its launch intent through up to three activity
 * starts. Each start is followed by idling the main looper, so the activity can start the next one
 * before it is read. It then waits for Compose to settle and walks the unmerged semantics tree
 * depth first, printing every text it holds.
 */
package run

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as Android does: the manifest's Application, then its LAUNCHER activity, then
 * each activity that one starts; prints the texts on screen. A run, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var scenario: ActivityScenario<*>? = null
        // The chain is capped at three launches. `return@repeat` ends only the current iteration,
        // so once no intent remains the rest do nothing.
        repeat(3) {
            val next = intent ?: return@repeat
            scenario = ActivityScenario.launch<android.app.Activity>(next)
            ShadowLooper.idleMainLooper()
            // `nextStartedActivity` takes the next start recorded on the application; null ends
            // the chain.
            intent = shadowOf(app).nextStartedActivity
        }
        compose.waitForIdle()
        // `onActivity` runs its block on the main thread before returning, so `name` is filled
        // when printed. It prints null if no launch happened.
        println("Activity: ${scenario?.let { s -> var name = ""; s.onActivity { name = it.javaClass.name }; name }}")
        println("On screen:")
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
            node.children.forEach(::walk)
        }
        // The unmerged tree keeps texts merged into a parent as separate nodes, so each text is
        // printed.
        walk(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
    }
}
