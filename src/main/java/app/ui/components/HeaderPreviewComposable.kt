/*
 * Wraps the two-header title layout from HeaderSingletons in a Surface for previewing.
 */
package app.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object HeaderPreviewComposable {
  @Composable
  fun renderPreview() {
    Surface(content = HeaderSingletons.titleLambda)
  }
}
