package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import core.R
import app.ui.binding.InputDialogBinding
import extensions.hide
import extensions.show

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
        // Inflating the layout needs the host activity, so a detached fragment fails here instead
        // of later.
        val activity =
            this.activity ?: throw IllegalStateException("Activity cannot be null")

        binding = InputDialogBinding.inflate(activity.layoutInflater, null, false)
        val alertDialog = AlertDialog.Builder(Y1())
        c3(cancelable)

        alertDialog.setView(binding.root)
        // Each optional part is shown only when its value is non-null. Visibility is set both
        // ways, so the layout's default state does not matter.
        if (title != null) {
            binding.titleTextView.text = title
            binding.titleTextView.show()
        } else binding.titleTextView.hide()
        if (message != null) {
            binding.messageTextView.text = message
            binding.messageTextView.show()
        } else binding.messageTextView.hide()
        if (buttonLeftText != null) {
            binding.buttonLeft.text = buttonLeftText
            // With no colour id, the left button falls back to lightPrimary and the right button
            // to lightError.
            binding.buttonLeft.backgroundTintList = w5.d_2.getColorStateList(
                binding.root.context,
                buttonLeftColorId ?: R.color.lightPrimary
            )
            binding.buttonLeft.setOnClickListener(buttonLeftListener)
            binding.buttonLeft.show()
        } else binding.buttonLeft.hide()
        if (buttonRightText != null) {
            binding.buttonRight.text = buttonRightText
            binding.buttonRight.backgroundTintList = w5.d_2.getColorStateList(
                binding.root.context,
                buttonRightColorId ?: R.color.lightError
            )
            binding.buttonRight.setOnClickListener(buttonRightListener)
            binding.buttonRight.setOnClickListener(buttonRightListener)
            binding.buttonRight.show()
        } else binding.buttonRight.hide()

        val dialog = alertDialog.create()

        // A transparent window background lets the inflated layout supply the visible background.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Call only after onCreateDialog has run; before that the lateinit binding throws.
     */
    fun getInputText(): String {
        return binding.inputLayout.editText?.text.toString()
    }
}
