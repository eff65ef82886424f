package app.lifecycle.listener

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * Calls [dispatchEvent] each time the screen's lifecycle resumes, the first showing included.
 */
@Composable
fun LifecycleListener(dispatchEvent: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { dispatchEvent() }
}

/**
 * Screens that react to both resume and pause; each callback runs on every such event.
 */
object LifecycleListener {
    @Composable
    fun observeLifecycle(onResume: () -> Unit = {}, onPause: () -> Unit = {}) {
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onResume() }
        LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { onPause() }
    }
}
