package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import text.TextSource
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import lego.screen.SheetStateListener

public open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedAbstractComposeView(context, attrs), SheetStateListener {

    /**
     * Held in Compose MutableState so that assigning a new value recomposes any content that reads
     * it; the Any? type accepts any value, including null.
     */
    private val middle: MutableState<Any?>

    private val theme: MutableState<Theme?>

    public sealed class BeforeSlot

    public sealed interface Background {
        /**
         * Defaults to inverse = false.
         */
        public data class Dynamic(val inverse: Boolean = false) : Background

        /**
         * Blur is on unless explicitly disabled.
         */
        public data class StaticOverlay(val blur: Boolean = true) : Background

        /**
         * Falls back to Theme.Auto when no theme is given.
         */
        public data class Static(val theme: Theme = Theme.Auto) : Background
    }

    /**
     * Data-class equality compares onClick by reference, so a fresh lambda on each call makes
     * otherwise identical Back values unequal.
     */
    public data class Back(
        val onClick: () -> Unit,
        val iconDescription: TextSource? = null,
        val topMarker: Accessory? = null,
        val iconTint: IconTint? = null,
        val semanticsConfiguration: SemanticsConfiguration? = null,
    )

    public sealed class Action {
        // A main action with up to three optional extra actions.
        public data class Milkshake(
            override val main: Main,
            val extra: Extra? = null,
            val secondExtra: Extra? = null,
            val thirdExtra: Extra? = null,
        ) : Action()

        public sealed interface Main {
            public data class ProgressIndicator(
                val tint: Color
            ) : Main

            public data class Icon(
                val icon: IconModel,
                val iconDescription: TextSource? = null,
                val onClick: (() -> Unit)? = null,
                val topMarker: Accessory? = null,
                val iconTint: IconTint? = null,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            public data class Done(
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            public data class More(
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            /**
             * View does not override equals, so two CustomView values match only when they hold
             * the same view instance.
             */
            public data class CustomView(
                val view: View,
                val tintApplier: ((View, Color) -> Unit)? = null,
                val shadowEnabled: Boolean = false,
            ) : Main

            public data class Close(
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main
        }
    }

    public enum class Theme {
        Auto, Light, Dark
    }
}
