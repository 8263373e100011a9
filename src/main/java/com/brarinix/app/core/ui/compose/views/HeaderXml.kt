/*
 * A FrameLayout that inflates a header layout and sets its title from the HeaderXml_text XML
 * attribute. It shows the back button only when a click listener is supplied.
 */
package com.brarinix.app.core.ui.compose.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.extensions.hide
import app.extensions.show
import app.resources.R

class HeaderXml(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var text: String = ""
        set(value) {
            field = value
            // This updates the inflated title view directly, so it only works once inflate in init
            // has run.
            findViewById<TextView>(R.id.title).text = value
        }

    init {
        inflate(context, R.layout.header, this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.HeaderXml, 0, 0).apply {
            try {
                text = getString(R.styleable.HeaderXml_text).orEmpty()
            } finally {
                // Recycling in finally releases the TypedArray even if reading the attribute
                // throws.
                recycle()
            }
        }
    }

    fun setOnBackPressedListener(listener: OnClickListener?) {
        val button = findViewById<ImageButton>(R.id.backButton)
        // Passing null hides the button but leaves any earlier listener attached.
        if (listener != null) {
            button.setOnClickListener(listener)
            button.show()
        } else {
            button.hide()
        }
    }
}
