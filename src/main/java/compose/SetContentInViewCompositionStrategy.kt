package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Shows [content] and makes the hosting compose view dispose its composition with the view tree's
 * lifecycle (the fragment view), not on detach from the window.
 */
@Composable
fun SetContentInViewCompositionStrategy(content: @Composable () -> Unit) {
    val view = LocalView.current
    DisposableEffect(view) {
        val host = view as? AbstractComposeView ?: view.parent as? AbstractComposeView
        host?.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        onDispose { }
    }
    content()
}
