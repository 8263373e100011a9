/*
 * Builds an AlertDialog around an inflated ActionBinding layout that holds a title, a message and
 * one tinted action button. Each of the three is hidden when its constructor text is null. All
 * content comes from constructor properties and is applied to the views once, in onCreateDialog,
 * before the dialog is created.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.extensions.hide
import app.extensions.show
import app.settings.AppResources
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui.binding.ActionBinding

class OneButtonDialogFragment(
    val title: String? = null,
    val message: String? = null,
    val buttonText: String? = null,
    val buttonColorId: Int? = null,
    val buttonListener: View.OnClickListener? = null,
    val cancelable: Boolean = true,
) : DialogFragment() {

    private lateinit var binding: ActionBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity ?: throw IllegalStateException("Activity cannot be null")
        binding = ActionBinding.inflate(LayoutInflater.from(context), null, false)
        val builder = AlertDialog.Builder(requireContext()).apply {
            // Inside apply the receiver is the builder, so the qualified this sets cancelability
            // on the fragment itself, which governs dismissal by back press or outside touch.
            this@OneButtonDialogFragment.isCancelable = cancelable
            setView(binding.rootLayout)
        }
        if (title != null) {
            binding.titleView.text = title
            binding.titleView.show()
        } else {
            binding.titleView.hide()
        }
        if (message != null) {
            binding.subtitleView.text = message
            binding.subtitleView.show()
        } else {
            binding.subtitleView.hide()
        }
        if (buttonText != null) {
            binding.actionButton.text = buttonText
            // Without a buttonColorId, the tint falls back to the app's default button colour
            // resource.
            binding.actionButton.backgroundTintList = ContextCompat.getColorStateList(
                binding.rootLayout.context,
                buttonColorId ?: AppResources.Colors.DEFAULT_BUTTON_COLOR
            )
            // The listener is attached as given, so a click leaves the dialog open unless the
            // listener dismisses it.
            binding.actionButton.setOnClickListener(buttonListener)
            binding.actionButton.show()
        } else {
            binding.actionButton.hide()
        }
        val dialog = builder.create()
        // A transparent window background lets only the layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
