/*
 * Holds two thin wrappers over Material Text that fix typography and pass the caller's modifier
 * through.
 */
package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.sp

/**
 * The explicit 18sp overrides the font size from the body1 style; its other attributes still
 * apply.
 */
@Composable
fun Body1(
    text: String,
    modifier: Modifier = Modifier
) = Text(
    modifier = modifier,
    text = text,
    fontSize = 18.sp,
    style = MaterialTheme.typography.body1
)

/**
 * Uppercases with the current locale list, so case rules follow the device language.
 */
@Composable
fun ButtonText(
    text: String,
    modifier: Modifier = Modifier
) = Text(
    modifier = modifier,
    text = text.toUpperCase(LocaleList.current),
    style = MaterialTheme.typography.button,
    textAlign = TextAlign.Center
)
