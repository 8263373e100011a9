/*
 * Robolectric tests for the dialog fragments and the XML header view, all hosted by one AppCompat
 * activity with a Material theme. `shown` adds a dialog and runs the pending transaction. `view`
 * and `texts` then read its widgets, with null standing for a view that is not visible. Each
 * button click appends a label to `clicks`, so the order of callbacks can be checked after several
 * clicks.
 */
package views

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.dialog.ConfirmDialog
import app.dialog.OneButtonDialogFragment
import app.dialog.TwoButtonDialogFragment
import com.brarinix.app.core.ui.compose.views.HeaderXml
import com.brarinix.rc.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * The theme is set before `setup` so the dialogs' Material widgets inflate.
     */
    private val screen: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }.setup().get()
    /**
     * One shared list across the dialogs in a test, so its final contents record the order of
     * every click.
     */
    private val clicks = mutableListOf<String>()

    /**
     * `requireDialog` throws unless the fragment was shown, so call this only after `shown`.
     */
    private fun <T : View> DialogFragment.view(id: Int): T = requireDialog().findViewById(id)

    /**
     * `show` only schedules a fragment transaction; idling the main looper runs it, so the dialog
     * and its views exist on return.
     */
    private fun <T : DialogFragment> T.shown(): T = apply {
        show(screen.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A view that is not visible yields null, so a null title or subtitle can be asserted as
     * hidden.
     */
    private fun DialogFragment.texts(vararg ids: Int) =
        ids.map { view<TextView>(it).let { v -> if (v.visibility == View.VISIBLE) v.text.toString() else null } }

    @Test
    fun buttonDialogsShowTheirTextsAndReportTheirButtons() {
        val one = OneButtonDialogFragment("Titre", null, "OK", buttonListener = { clicks += "ok" }, cancelable = false).shown()
        assertEquals(listOf("Titre", null, "OK"), one.texts(R.id.titleView, R.id.subtitleView, R.id.actionButton))
        // `cancelable = false` passed to the constructor is reflected by the fragment.
        assertFalse(one.isCancelable)
        one.view<Button>(R.id.actionButton).performClick()

        val two = TwoButtonDialogFragment(
            null, "Supprimer ce contact ?", "Annuler", buttonLeftListener = { clicks += "left" },
            buttonRightText = "Supprimer", buttonRightListener = { clicks += "right" },
        ).shown()
        assertEquals(
            listOf(null, "Supprimer ce contact ?", "Annuler", "Supprimer"),
            two.texts(R.id.titleView, R.id.subtitleView, R.id.secondaryButton, R.id.primaryButton),
        )
        two.view<Button>(R.id.primaryButton).performClick()
        two.view<Button>(R.id.secondaryButton).performClick()
        // Order follows the clicks: the one-button dialog first, then right before left.
        assertEquals(listOf("ok", "right", "left"), clicks)
    }

    @Test
    fun confirmDialogReportsItsButtonsAndItsInput() {
        val confirm = ConfirmDialog(
            "Nom", "Requis", "Annuler", buttonLeftListener = { clicks += "cancel" },
            buttonRightText = "Valider", buttonRightListener = { clicks += "confirm" },
        ).shown()
        assertEquals(
            listOf("Nom", "Requis", "Annuler", "Valider"),
            confirm.texts(R.id.titleView, R.id.subtitleView, R.id.secondaryButton, R.id.primaryButton),
        )
        // The input starts empty and `getInputText` follows what is typed into the field.
        assertEquals("", confirm.getInputText())
        confirm.view<TextInputLayout>(R.id.inputLayout).editText!!.setText("Alice")
        assertEquals("Alice", confirm.getInputText())
        confirm.view<Button>(R.id.primaryButton).performClick()
        confirm.view<Button>(R.id.secondaryButton).performClick()
        assertEquals(listOf("confirm", "cancel"), clicks)
    }

    @Test
    fun headerShowsItsTextAndItsBackButtonFinishesTheActivity() {
        // The attribute set supplies `R.attr.text`, which the header shows as its title.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.text, "Mon compte").build()
        val header = HeaderXml(screen, attrs)
        assertEquals("Mon compte", header.findViewById<TextView>(R.id.title).text.toString())
        // Without attributes the title is empty.
        assertEquals("", HeaderXml(screen).findViewById<TextView>(R.id.title).text.toString())

        val back = header.findViewById<ImageButton>(R.id.backButton)
        // Setting a listener shows the back button; clearing it with null hides it as `GONE`.
        header.setOnBackPressedListener { screen.finish() }
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertTrue(screen.isFinishing)
        header.setOnBackPressedListener(null)
        assertEquals(View.GONE, back.visibility)
    }
}
