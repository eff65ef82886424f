package com.vk.core.view.components.placeholder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.placeholder.NoNetworkContent
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.tool.view.ThemedAbstractComposeView
import app.semantics.SemanticsConfigurationHolder

/**
 * Represents a UI placeholder displayed when there is no network connection.
 *
 * This class is a subclass of [ThemedAbstractComposeView] and provides a customizable
 * placeholder that can be used to notify users about the absence of network connectivity.
 * It supports semantics configurations and allows setting an action to handle retry clicks.
 *
 * @property onRetryClick A lambda function that is invoked when the retry action is triggered.
 *                        By default, this does nothing, but it can be set to define custom behavior.
 * @property semanticsConfiguration An optional configuration for semantics.
 */
open class NoNetworkPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Both values live in Compose state so that assigning them after the view is attached
     * recomposes renderContent; a plain field would leave the placeholder showing the old callback
     * and semantics.
     */
    private val onRetryClickState: MutableState<() -> Unit> = mutableStateOf(value = { emptyAction() })
    private val semanticsState: MutableState<SemanticsConfigurationHolder?> = mutableStateOf(value = null)

    /**
     * Reads and writes go straight through the state holder, so the last assignment wins and the
     * setter triggers recomposition on its own.
     */
    var onRetryClick: () -> Unit
        get() = onRetryClickState.value
        set(value) {
            onRetryClickState.value = value
        }

    /**
     * Null means no semantics configuration is applied to the content.
     */
    var semanticsConfiguration: SemanticsConfigurationHolder?
        get() = semanticsState.value
        set(value) {
            semanticsState.value = value
        }

    /**
     * No-op default for the retry action.
     */
    private fun emptyAction() {
        // does nothing by default
    }

    /**
     * Renders the content of the "No Network" placeholder view, applying the
     * semantics configuration and the retry action.
     */
    @Composable
    override fun renderContent() {
        // Reading both properties here subscribes this composition to their state, so later
        // changes redraw the content.
        NoNetworkContent(
            modifier = Modifier.applySemantics(semanticsConfiguration?.value),
            onRetryClick = onRetryClick
        )
    }
}
