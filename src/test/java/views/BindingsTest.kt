/*
 * Inflates each generated view binding under a Material theme and checks which views each one
 * binds, by resource entry name in field order. A second test removes or omits views and checks
 * that `bind` reports the first missing id. `boundIds` reads the public `View` fields by
 * reflection, skips the root and maps each remaining view to its id name.
 */
package views

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActionBinding
import app.ui.binding.ContentBinding
import app.ui.binding.FormScreenBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.InputDialogBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.ProgressScreenBinding
import app.ui.binding.PromptBinding
import com.brarinix.rc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Material widgets such as `TextInputLayout` need a MaterialComponents theme to inflate, so
     * every layout is inflated through this themed context.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light,
    )
    private val inflater = LayoutInflater.from(context)

    /**
     * `getResourceEntryName` throws for a view without an id, so every bound view must carry one.
     */
    private fun name(view: View) = context.resources.getResourceEntryName(view.id)

    /** The ids of the binding's view fields other than the root, in field order. */
    private fun boundIds(binding: ViewBinding): List<String> =
        binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }
            .map { it.get(binding) as View }.filter { it !== binding.root }.map { name(it) }

    @Test
    fun eachBindingInflatesItsLayoutWithEachViewItNames() {
        val parent = FrameLayout(context)
        // With `attachToRoot` true the root is added to `parent`, which the next line checks.
        val action = ActionBinding.inflate(inflater, parent, true)
        assertSame(parent, action.root.parent)
        assertEquals(listOf("actionButton", "titleView", "subtitleView"), boundIds(action))
        assertEquals(
            listOf("primaryButton", "secondaryButton", "titleView", "subtitleView", "divider"),
            boundIds(PromptBinding.inflate(inflater)),
        )
        val input = InputDialogBinding.inflate(inflater)
        assertEquals(
            listOf("primaryButton", "secondaryButton", "titleView", "inputLayout", "subtitleView", "divider"),
            boundIds(input),
        )
        // A non-null `editText` shows the input layout received its child field on inflation.
        assertNotNull(input.inputLayout.editText)
        assertEquals(listOf("headerView", "headerTitleView", "headerSubtitleView"), boundIds(HeaderBinding.inflate(inflater)))
        assertEquals(listOf("button", "title"), boundIds(ContentBinding.inflate(inflater)))

        val form = FormScreenBinding.inflate(inflater)
        // Two binding fields point to one and the same view object.
        assertSame(form.rootLayout, form.contentLayout)
        // Field names can differ from ids: `nameLabel` is the view with id `labelView`.
        assertEquals(listOf("labelView", "subtitleView"), listOf(form.nameLabel, form.hintView).map { name(it) })
        // Only distinct ids are counted, so fields that share a view id count once.
        assertEquals(18, boundIds(form).toSet().size)
        assertEquals(12, boundIds(ListScreenBinding.inflate(inflater)).toSet().size)
        val progress = ProgressScreenBinding.inflate(inflater)
        // The progress screen's fields map to differently named ids, such as `topBarrier` to
        // `barrier` and `titleView` to `labelView`.
        assertEquals(
            listOf("barrier", "bottomBarrier", "labelView", "listSubtitleView", "progressIconView", "progressActionButton"),
            listOf(progress.topBarrier, progress.bottomBarrier, progress.titleView, progress.messageView, progress.iconView,
                progress.actionButton).map { name(it) },
        )
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        // The raw layout is inflated without its binding so a view can be taken out before `bind`
        // runs.
        val prompt = inflater.inflate(R.layout.prompt_layout, null) as ViewGroup
        prompt.removeView(prompt.findViewById(R.id.divider))
        val missing = assertThrows(NullPointerException::class.java) { PromptBinding.bind(prompt) }
        assertEquals("Missing required view with ID: com.brarinix.rc:id/divider", missing.message)
        // In an empty frame every view is missing, and the message names `actionButton`, the first
        // field in binding order.
        val empty = assertThrows(NullPointerException::class.java) { ActionBinding.bind(FrameLayout(context)) }
        assertEquals("Missing required view with ID: com.brarinix.rc:id/actionButton", empty.message)
    }
}
