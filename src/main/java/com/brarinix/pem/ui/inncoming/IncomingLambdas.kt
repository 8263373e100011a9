/*
 * Holds reusable composable content lambdas for the incoming screen: a spinner for box content,
 * white button labels for rows, and centered text for animated content keyed by a string resource
 * id. As object properties, each lambda is one shared instance.
 */
package com.brarinix.pem.ui.inncoming

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import resources.R
import shared.R as SharedR
import app.ui.theme.AppTheme
import app.ui.theme.ContentTextColor

object IncomingLambdas {

    /**
     * Draws only an indeterminate spinner in the theme accent color; the BoxScope receiver lets it
     * fill any box content slot.
     */
    val permissionPopupContent: @Composable BoxScope.() -> Unit = {
        CircularProgressIndicator(
                color = AppTheme.colors.accent
            )
    }

    /**
     * The two button labels read from different resource sets, SharedR here and R below, both
     * drawn in fixed white.
     */
    val buttonTextContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(SharedR.string.first_button_label), color = Color.White)
    }

    val buttonLabelContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.second_button_label), color = Color.White)
    }

    /**
     * The Int is a string resource id; the signature fits AnimatedContent's content slot, which
     * passes each target state here.
     */
    val animatedTextContent: @Composable AnimatedContentScope.(Int) -> Unit = { textRes ->
        Text(
            text = stringResource(textRes),
            style = TextStyle(
                color = ContentTextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            ),

            textAlign = TextAlign.Center
        )
    }

    /**
     * A null id renders a spacer instead of text. Nothing sets the spacer's height, so it spans
     * the full width with zero height.
     */
    val animatedNullableTextContent: @Composable AnimatedContentScope.(Int?) -> Unit = { textRes ->
        if (textRes != null) {
            Text(
                text = stringResource(textRes),
                style = TextStyle(
                    color = ContentTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                ),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        } else {
            // Sử dụng Spacer để giữ khoảng cách khi textRes là null
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}
