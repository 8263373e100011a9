/*
 * Keeps a composable lambda that renders the sample links column.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object LinksSingletons {
  val linksLambda = @Composable { LinksComposable.renderLinks() }
}
