/*
 * Each default slot lambda is built once as a property and forwards to a private body that has no
 * content.
 */
package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Default toolbar slots that render nothing.
internal object ComposableSingletons {
  /**
   * Because these are stored vals, every toolbar call that omits a slot reuses the same lambda
   * instance.
   */
  val toolbarContent1: @Composable RowScope.() -> Unit = { toolbarContent1Body() }

  val toolbarContent2: @Composable RowScope.() -> Unit = { toolbarContent2Body() }

  val newToolbarContent1: @Composable RowScope.() -> Unit = { newToolbarContent1Body() }

  val newToolbarContent2: @Composable RowScope.() -> Unit = { newToolbarContent2Body() }

  private fun RowScope.toolbarContent1Body() {
  }

  private fun RowScope.toolbarContent2Body() {
  }

  private fun RowScope.newToolbarContent1Body() {
  }

  private fun RowScope.newToolbarContent2Body() {
  }
}
