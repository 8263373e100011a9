/*
 * Builds an AlertDialog inside a DialogFragment from an inflated input-dialog layout, filling a
 * title, a message and two optional buttons from constructor values. Each text shows its view when
 * non-null and hides it when null. The layout is inflated only in onCreateDialog, so getInputText
 * works only after the dialog has been created.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import core.R
import app.ui.binding.InputDialogBinding
import app.extensions.hide
import app.extensions.show

class ConfirmDialog(
    val title: String? = null,
    val message: String? = null,
    val buttonLeftText: String? = null,
    val buttonLeftColorId: Int? = null,
    val buttonLeftListener: View.OnClickListener? = null,
    val buttonRightText: String? = null,
    val buttonRightColorId: Int? = null,
    val buttonRightListener: View.OnClickListener? = null,
    val cancelable: Boolean = true
) : DialogFragment() {
    private lateinit var binding: InputDialogBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity =
            this.activity ?: throw IllegalStateException("Activity cannot be null")

        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        binding = InputDialogBinding.inflate(activity.layoutInflater, null, false)
        val alertDialog = AlertDialog.Builder(requireContext())
        // Dismissal by back press or outside touch is controlled by the DialogFragment's own flag
        // rather than by the builder.
        isCancelable = cancelable

        alertDialog.setView(binding.root)
        // The title fills messageView and the message fills errorView.
        if (title != null) {
            binding.messageView.text = title
            binding.messageView.show()
        } else binding.messageView.hide()
        if (message != null) {
            binding.errorView.text = message
            binding.errorView.show()
        } else binding.errorView.hide()
        if (buttonLeftText != null) {
            binding.cancelButton.text = buttonLeftText
            // With no color id given, the left button falls back to the lightPrimary color and the
            // right button to lightError.
            binding.cancelButton.backgroundTintList = ContextCompat.getColorStateList(
                binding.root.context,
                buttonLeftColorId ?: R.color.lightPrimary
            )
            binding.cancelButton.setOnClickListener(buttonLeftListener)
            binding.cancelButton.show()
        } else binding.cancelButton.hide()
        if (buttonRightText != null) {
            binding.confirmButton.text = buttonRightText
            binding.confirmButton.backgroundTintList = ContextCompat.getColorStateList(
                binding.root.context,
                buttonRightColorId ?: R.color.lightError
            )
            binding.confirmButton.setOnClickListener(buttonRightListener)
            binding.confirmButton.setOnClickListener(buttonRightListener)
            binding.confirmButton.show()
        } else binding.confirmButton.hide()

        val dialog = alertDialog.create()

        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    fun getInputText(): String {
        // Returns an empty string when the input layout has no EditText or its text is null.
        return binding.inputLayout.editText?.text?.toString().orEmpty()
    }
}
