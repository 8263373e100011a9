package app.ui.components

import androidx.compose.runtime.Composable

object HeaderPreviewComposable {
  @Composable
  fun renderPreview() {
    // Passes the shared title lambda rather than building a new one.
    t1.d5_2.b(content = HeaderSingletons.titleLambda)
  }
}
