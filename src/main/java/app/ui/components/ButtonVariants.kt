/*
 * Three private colour sets (filled, light and white) are paired with NewButton and
 * NewOutlinedButton for text buttons, or with PictoButton for icon buttons. Each public button is
 * a one-line wrapper that fixes its colours and icon size, and none takes an enabled flag.
 * SwitchButton is the only one with state: it keeps its own checked flag and reports each change
 * to the caller.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.ui.theme.Primary

// The button styles the components catalogue (ButtonsSingletons) shows beside NewButton,
// NewOutlinedButton and ButtonDefault: filled, light (tinted) and white, with or without an icon.

@Composable
private fun filled() = ButtonDefaults.buttonColors(backgroundColor = Primary, contentColor = Color.White)

/**
 * ButtonDefaults.buttonColors is composable, so these helpers can only be called during
 * composition. light uses Primary for the content and, at 12% opacity, for the background.
 */
@Composable
private fun light() = ButtonDefaults.buttonColors(backgroundColor = Primary.copy(alpha = 0.12f), contentColor = Primary)

@Composable
private fun white() = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = Primary)

/** A button with [painter] before [label] (no label: the icon alone); mini buttons are smaller. */
@Composable
private fun PictoButton(onClick: () -> Unit, painter: Painter, label: String?, colors: ButtonColors, mini: Boolean = false) {
    Button(onClick = onClick, colors = colors) {
        // The icon is 16 dp for mini buttons and 24 dp otherwise. The label doubles as its content
        // description, so ButtonMiniPictoOnly, which passes null, leaves the icon without one.
        Icon(painter, contentDescription = label, modifier = Modifier.size(if (mini) 16.dp else 24.dp))
        // With a label, the text follows the icon 8 dp away; with null, nothing follows it.
        label?.let { Text(it, modifier = Modifier.padding(start = 8.dp)) }
    }
}

@Composable
fun ButtonBack(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Retour") }
}

@Composable
fun ButtonSecondary(onClick: () -> Unit, label: String) = NewOutlinedButton(onClick = onClick, text = label)

/**
 * Passing colors replaces NewButton's whole default set, including its disabled background.
 */
@Composable
fun ButtonLight(onClick: () -> Unit, label: String) = NewButton(onClick = onClick, text = label, colors = light())

@Composable
fun ButtonLightVariant(onClick: () -> Unit, label: String) = NewButton(onClick = onClick, text = label, colors = white())

/**
 * Builds the same button as ButtonPictoLight.
 */
@Composable
fun ButtonActionPicto(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, light())

@Composable
fun ButtonPictoDefault(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, filled())

@Composable
fun ButtonPictoSecondary(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, white())

@Composable
fun ButtonPictoLight(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, light())

@Composable
fun ButtonMiniPictoDefault(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, filled(), mini = true)

@Composable
fun ButtonMiniPictoSecondary(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, white(), mini = true)

@Composable
fun ButtonMiniPictoLight(onClick: () -> Unit, painter: Painter, label: String) = PictoButton(onClick, painter, label, light(), mini = true)

/**
 * The only icon-only variant: null label, filled colours, mini size.
 */
@Composable
fun ButtonMiniPictoOnly(onClick: () -> Unit, painter: Painter) = PictoButton(onClick, painter, null, filled(), mini = true)

/** A switch, off at first, that tells [onToggle] each new state. */
@Composable
fun SwitchButton(onToggle: (Boolean) -> Unit) {
    // remember without keys keeps the flag across recompositions, but it starts at false again
    // whenever the switch re-enters composition. Callers cannot set it and see it only through
    // onToggle.
    var checked by remember { mutableStateOf(false) }
    // The local flag is set before onToggle runs, so the switch shows the new state even if the
    // callback does nothing.
    Switch(checked = checked, onCheckedChange = { checked = it; onToggle(it) })
}
