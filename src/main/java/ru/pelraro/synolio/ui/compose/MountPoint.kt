/*
 * Hosts a MountPointView inside Compose. The factory builds the view once, sets its layout params
 * and callbacks, and wires content-change and layout-change events to overwrite a remembered state
 * token. The update block reads that token, so each overwrite re-runs it: it reapplies the
 * factories and mount point properties and requests a layout while the token is set. The second
 * overload wraps one WebViewFactory in CustomViewFactories and delegates to the first.
 */
package ru.pelraro.synolio.ui.compose

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.MountPointView
import ru.pelraro.synolio.runtime.ui.WebViewFactory

@Composable
public fun MountPoint(
    mountPointName: String,
    modifier: Modifier = Modifier,
    params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
    ),
    providers: CustomViewFactories? = null,
    data: Map<String, String>? = null,
    useCopy: Boolean = false,
    onGoBack: (() -> Unit)? = null,
    onResult: ((String) -> Unit)? = null,
) {
    // Each event stores a new Any(), which never equals the previous one, so every assignment
    // invalidates update; onReset clears the token to null.
    var recompositionState by remember { mutableStateOf<Any?>(null) }

    AndroidView(
        modifier = modifier,
        factory = { context ->
            MountPointView(context).apply {
                layoutParams = params
                // The copy keeps the existing configuration and changes only hasLogoClickHandler.
                divConfigurationParams = divConfigurationParams.copy(hasLogoClickHandler = true)
                enableMountWhenNotAttached = true
                // A null callback leaves the view's own handler as it was.
                onGoBack?.let { this.onGoBack = it }
                onResult?.let { this.onResult = it }
                onMountPointEventListener = object : MountPointView.OnMountPointEventListener {
                    override fun onContentChanged() {
                        recompositionState = Any()
                    }
                }
                // Only real changes to the bounds set the token. Without this check, the layout
                // requested in update would fire the listener again and keep re-triggering
                // recomposition.
                addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        recompositionState = Any()
                    }
                }
            }
        },
        onReset = { recompositionState = null },
        update = { view ->
            providers?.let(view::setCustomViewFactories)
            view.setMountPointProperties(mountPointName, data, useCopy)

            // state is not used to calculate the content itself but read here to cause recomposition
            if (recompositionState != null) {
                // This runs on every update while the token is non-null, including updates caused
                // only by parameter changes.
                view.requestLayout()
            }
        }
    )
}

@Composable
public fun MountPoint(
    mountPointName: String,
    modifier: Modifier = Modifier,
    params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
    ),
    providers: WebViewFactory,
    data: Map<String, String>? = null,
    useCopy: Boolean = false,
    onGoBack: (() -> Unit)? = null,
    onResult: ((String) -> Unit)? = null,
) {
    // Because providers is non-null here, the delegated call always sets factories on each update.
    MountPoint(
        mountPointName = mountPointName,
        modifier = modifier,
        params = params,
        providers = CustomViewFactories(providers),
        data = data,
        useCopy = useCopy,
        onGoBack = onGoBack,
        onResult = onResult
    )
}
