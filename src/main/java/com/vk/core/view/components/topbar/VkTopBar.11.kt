package com.vk.core.view.components.topbar

import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import com.vk.core.compose.component.search.Search.OverlayMode
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.view.model.IconModel
import lego.screen.SheetStateListener

open class VkTopBar : ThemedAbstractComposeView(), SheetStateListener {

    /** Common parent of [Middle.Empty] and [Middle.Text]. */
    sealed class MiddleBase : Middle()

    /**
     * Sealed, so a `when` over Middle is exhaustive; MiddleBase adds a nested level, and matching
     * on it covers both Empty and Text.
     */
    sealed class Middle {

        data class Custom(val view: View) : Middle()

        data object Empty : MiddleBase()

        data class Text(
            val title: Title,
            val subtitle: Subtitle? = null,
            val before: Content? = null,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : MiddleBase()

        /**
         * The default MutableInteractionSource is made per instance, so two Search values built
         * without one never compare equal, because data class equality includes it and the
         * lambdas.
         */
        data class Search(
            val hint: String,
            val text: TextFieldValue,
            val requestFocus: Boolean = false,
            val onFocus: (Boolean) -> Unit = { },
            val onQueryChange: (TextFieldValue) -> Unit = { },
            val onClearClicked: () -> Unit = { },
            val onSearchClicked: (() -> Unit)? = null,
            val onSearchImeActionClicked: ((TextFieldValue) -> Unit)? = null,
            val voice: Voice? = null,
            val right: Action? = null,
            val extra: Action? = null,
            val interactionSource: MutableInteractionSource = MutableInteractionSource(),
            val semanticsConfiguration: SemanticsConfiguration? = null,
            val overlayMode: OverlayMode = OverlayMode.NONE
        ) : Middle() {

            sealed interface Voice {
                data class Microphone(
                    val iconDescription: String? = null,
                    val onClick: (() -> Unit)? = null
                ) : Voice
            }

            sealed interface Action {
                /**
                 * A plain class, unlike its siblings, so equality is by identity.
                 */
                class Icon(val icon: IconModel, val onClick: (() -> Unit)? = null) : Action
                data class Clear(val onClick: (() -> Unit)? = null) : Action
                data class Filter(val onClick: (() -> Unit)? = null) : Action
            }
        }
    }

    /**
     * Backing state is Compose snapshot state, so writes recompose whatever read it.
     */
    private var blurMaterialIfAvailable: Any? by mutableStateOf(null)

    /**
     * Computed once from the initial values, so it is false while blurMaterialIfAvailable is still
     * null; later changes to that state or to isMaterialBlurEnabled are not picked up unless this
     * is set again.
     */
    private var drawBlurMaterial: Boolean by mutableStateOf(
        blurMaterialIfAvailable != null && isMaterialBlurEnabled
    )

    private var blurContentView: View? by mutableStateOf(null)

    private var beforeState: Before? by mutableStateOf(null)

    private var afterState: After? by mutableStateOf(null)
    private var afterState2: After2? by mutableStateOf(null)

    private var headerMode: HeaderMode by mutableStateOf(HeaderMode.Default)

    private var avatar: Avatar? by mutableStateOf(null)

    private var actionLabel: ActionLabel? by mutableStateOf(null)

    /**
     * Starts as Empty, so the bar shows no middle content until one is set.
     */
    private var middle: Middle by mutableStateOf(Middle.Empty)

}
