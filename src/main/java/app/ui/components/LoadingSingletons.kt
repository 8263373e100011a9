/*
 * Holds shared composable lambdas for a loading state: a column with a "Loading" header and
 * indicator, plus a version wrapped in a Surface.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object LoadingSingletons {
    val loadingPreview = @Composable {
        // The lambda reads loadingContent only when it runs, after the object is initialized, so
        // declaring it later is fine.
        Surface { loadingContent() }
    }

    val loadingContent = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Header("Loading")
            Loading()
        }
    }
}
