/*
 * ButtonContent lays out an optional spinner or icon before a label, and NewButton,
 * NewOutlinedButton and ButtonDefault place it in a filled, outlined or text material button.
 * ButtonPrimary forwards to NewButton. NewTextField wraps a single-line OutlinedTextField, and
 * NewPasswordTextField builds on it with a local flag that switches the masking. That flag is the
 * only state here; everything else comes from parameters.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.theme.ButtonBgDisabled
import app.ui.theme.Primary

/**
 * The spinner wins over the icon: with isLoading true and an icon given, only the spinner shows.
 * color tints the spinner alone; the icon and text take the content colour that the enclosing
 * material button provides.
 */
@Composable
private fun ButtonContent(text: String, isLoading: Boolean, icon: ImageVector?, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = color, strokeWidth = 2.dp)
        } else if (icon != null) {
            // No content description, because the text beside it carries the meaning.
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        }
        // The 8 dp gap appears only when something precedes the text; with isLoading false and
        // icon null, the padding is 0 dp.
        Text(text, modifier = Modifier.padding(start = if (isLoading || icon != null) 8.dp else 0.dp))
    }
}

/** The filled button of the app; a spinner stands before the text while isLoading. */
@Composable
fun NewButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    icon: ImageVector? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Primary,
        contentColor = Color.White,
        disabledBackgroundColor = ButtonBgDisabled,
    ),
) {
    // isLoading only swaps the leading content; clicks still reach onClick unless enabled is
    // false. The spinner is white whatever colors is passed.
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        ButtonContent(text, isLoading, icon, Color.White)
    }
}

/** The outlined, secondary button of the app. */
@Composable
fun NewOutlinedButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    icon: ImageVector? = null,
) {
    // Keeps the material outlined colours; the spinner is drawn in Primary.
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        ButtonContent(text, isLoading, icon, Primary)
    }
}

@Composable
fun ButtonPrimary(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, isEnabled: Boolean = true) {
    // isEnabled maps to enabled; loading and icon stay at their defaults.
    NewButton(onClick = onClick, text = text, modifier = modifier, enabled = isEnabled)
}

@Composable
fun ButtonDefault(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
) {
    TextButton(onClick = onClick, modifier = modifier, enabled = isEnabled) {
        ButtonContent(text, isLoading, null, Primary)
    }
}

/** A text field whose label is label or else hint. */
@Composable
fun NewTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    placeholder: String? = null,
    contentDescription: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isEnabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
) {
    // label wins over hint: label null and hint "Email" give the title "Email". With both null,
    // the field has no label.
    val title = label ?: hint
    // The accessibility description is contentDescription when given, else the title, and none
    // when both are null. fillMaxWidth is chained after the caller's modifier, and the field is
    // always single-line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().semantics { (contentDescription ?: title)?.let { this.contentDescription = it } },
        enabled = isEnabled,
        label = title?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it) } },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
    )
    // The supporting text is a sibling emitted after the field, not part of it. The caller's
    // modifier does not reach it, and the parent layout decides where it goes, for instance below
    // the field in a Column.
    supportingText?.let { Text(it, modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp)) }
}

/** A text field whose text is hidden until its eye icon is tapped. */
@Composable
fun NewPasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    supportingText: String? = null,
    contentDescription: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isEnabled: Boolean = true,
    isVisible: Boolean = false,
) {
    // isVisible only seeds the flag on first composition; because remember has no key, later
    // changes to that argument are ignored.
    var visible by remember { mutableStateOf(isVisible) }
    // placeholder is not forwarded, and the trailing icon is always this toggle.
    NewTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        hint = hint,
        contentDescription = contentDescription,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isEnabled = isEnabled,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                // The icon shows what a tap will do: VisibilityOff while the text is shown,
                // Visibility while it is masked.
                Icon(if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
            }
        },
        supportingText = supportingText,
    )
}
