/*
 * Keeps composable lambdas for the back button, the header titles and the preview, each calling
 * one render function.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object HeaderSingletons {
  val backButtonLambda = @Composable { HeaderBackButtonComposable.renderBackButton() }
  val titleLambda = @Composable { HeaderTitleComposable.renderTitle() }
  val previewLambda = @Composable { HeaderPreviewComposable.renderPreview() }
}
