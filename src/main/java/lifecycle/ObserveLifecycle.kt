package lifecycle

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * Calls [onCreated] when the screen's lifecycle is created; a screen composed into an already
 * created lifecycle gets it once on entering the composition.
 */
@Composable
fun observeLifecycle(onCreated: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) { onCreated() }
}
