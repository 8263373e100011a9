/*
 * Builds an AlertDialog around an inflated PromptBinding layout with a title, a message and two
 * tinted buttons. The left button is bound to secondaryButton and the right one to primaryButton.
 * Each part is hidden when its text is null, so passing only one button text yields a
 * single-button dialog. Everything is applied once in onCreateDialog from the constructor
 * properties.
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
import app.ui.binding.PromptBinding

class TwoButtonDialogFragment(
    val title: String? = null,
    val message: String? = null,
    val buttonLeftText: String? = null,
    val buttonLeftColorId: Int? = null,
    val buttonLeftListener: View.OnClickListener? = null,
    val buttonRightText: String? = null,
    val buttonRightColorId: Int? = null,
    val buttonRightListener: View.OnClickListener? = null,
    val cancelable: Boolean = true,
) : DialogFragment() {

    private lateinit var binding: PromptBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws before any view is inflated when the fragment has no activity.
        activity ?: throw IllegalStateException("Activity cannot be null")
        binding = PromptBinding.inflate(LayoutInflater.from(context), null, false)
        val builder = AlertDialog.Builder(requireContext()).apply {
            // Inside apply the receiver is the builder, so the qualified this sets cancelability
            // on the fragment itself rather than on the builder.
            this@TwoButtonDialogFragment.isCancelable = cancelable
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
        if (buttonLeftText != null) {
            binding.secondaryButton.text = buttonLeftText
            // The left button falls back to its own default colour constant, separate from the one
            // used for the right button.
            binding.secondaryButton.backgroundTintList = ContextCompat.getColorStateList(
                binding.rootLayout.context,
                buttonLeftColorId ?: AppResources.Colors.DEFAULT_LEFT_BUTTON_COLOR
            )
            binding.secondaryButton.setOnClickListener(buttonLeftListener)
            binding.secondaryButton.show()
        } else {
            binding.secondaryButton.hide()
        }
        if (buttonRightText != null) {
            binding.primaryButton.text = buttonRightText
            binding.primaryButton.backgroundTintList = ContextCompat.getColorStateList(
                binding.rootLayout.context,
                buttonRightColorId ?: AppResources.Colors.DEFAULT_BUTTON_COLOR
            )
            // Listeners are attached as given, so a click leaves the dialog open unless the
            // listener dismisses it.
            binding.primaryButton.setOnClickListener(buttonRightListener)
            binding.primaryButton.setOnClickListener(buttonRightListener)
            binding.primaryButton.show()
        } else {
            binding.primaryButton.hide()
        }
        val dialog = builder.create()
        // A transparent window background lets only the layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

}
