/*
 * Provides five CloudModalCardParams variants that differ only in which CloudButtonAppearance
 * color set they report. Each variant stores a caption and callback and hands them back unchanged
 * through @Composable getters. Each has a composable factory. Colors are looked up when `button`
 * is read during composition, not when the object is built.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.runtime.Composable
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

object SubtitleStyle {

    /**
     * Stores the caption and callback as given. The getters below return them without changing
     * them.
     */
    class NeutralButton(
        private val text: String,
        private val action: () -> Unit
    ) : CloudModalCardParams {
        override val title: String
            @Composable get() = text

        override val button: CloudButtonColors
            @Composable get() = CloudButtonAppearance.neutral()

        /**
         * Returns the stored action itself, so whatever is passed as `action` is what runs on
         * close.
         */
        override val onClose: () -> Unit
            @Composable get() = action
    }

    /**
     * Only wraps the constructor, so each call during recomposition creates a new instance. The
     * default action does nothing.
     */
    @Composable
    fun neutral(text: String = "", action: () -> Unit = {}): CloudModalCardParams = NeutralButton(text, action)


    class AccentButton(
        private val text: String,
        private val action: () -> Unit
    ) : CloudModalCardParams {
        override val title: String
            @Composable get() = text

        override val button: CloudButtonColors
            // The same as NeutralButton, except the colors come from accent().
            @Composable get() = CloudButtonAppearance.accent()

        override val onClose: () -> Unit
            @Composable get() = action
    }

    @Composable
    fun accent(text: String = "", action: () -> Unit = {}): CloudModalCardParams = AccentButton(text, action)


    class SecondaryButton(
        private val text: String,
        private val action: () -> Unit
    ) : CloudModalCardParams {
        override val title: String
            @Composable get() = text

        override val button: CloudButtonColors
            // The colors come from secondary().
            @Composable get() = CloudButtonAppearance.secondary()

        override val onClose: () -> Unit
            @Composable get() = action
    }

    @Composable
    fun secondary(text: String = "", action: () -> Unit = {}): CloudModalCardParams = SecondaryButton(text, action)

    class NegativeButton(
        private val text: String,
        private val action: () -> Unit
    ) : CloudModalCardParams {
        override val title: String
            @Composable get() = text

        override val button: CloudButtonColors
            // The colors come from negative().
            @Composable get() = CloudButtonAppearance.negative()

        override val onClose: () -> Unit
            @Composable get() = action
    }

    @Composable
    fun negative(text: String = "", action: () -> Unit = {}): CloudModalCardParams = NegativeButton(text, action)


    class NeutralSecondaryButton(
        private val text: String,
        private val action: () -> Unit
    ) : CloudModalCardParams {
        override val title: String
            @Composable get() = text

        override val button: CloudButtonColors
            // The colors come from neutralSecondary().
            @Composable get() = CloudButtonAppearance.neutralSecondary()

        override val onClose: () -> Unit
            @Composable get() = action
    }

    @Composable
    fun neutralSecondary(text: String = "", action: () -> Unit = {}): CloudModalCardParams = NeutralSecondaryButton(text, action)
}
