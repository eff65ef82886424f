package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.cloud.colors.getLocalCloudColors

/**
 * Factory of CloudButtonColors presets read from getLocalCloudColors(); every preset builds its
 * disabled colors the same way in createColors, so each one's disabled look depends only on the
 * two alpha arguments.
 */
object CloudButtonAppearance {

    /**
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun accent(
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = colors.background.accent,
            backgroundHovered = colors.states.accentHovered,
            backgroundPressed = colors.states.accentPressed,
            content = colors.text.onAccent,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }


    /**
     * @param background will be applied as hovered and pressed when using default indication
     */
    @Deprecated("Use custom with explicit hovered and pressed colors")
    @Composable
    fun custom(
        background: Color,
        content: Color,
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = createColors(
        background,
        background,
        background,
        content,
        backgroundDisabledAlpha,
        contentDisabledAlpha,
    )

    /**
     * Use this overload when hover and press need their own colors; the deprecated overload passes
     * background for all three states, so the indication repaints the same color it sits on.
     */
    @Composable
    fun custom(
        background: Color,
        backgroundHovered: Color,
        backgroundPressed: Color,
        content: Color,
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = createColors(
        background,
        backgroundHovered,
        backgroundPressed,
        content,
        backgroundDisabledAlpha,
        contentDisabledAlpha,
    )


    /**
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun negative(
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = colors.background.negative,
            backgroundHovered = colors.states.negativeHovered,
            backgroundPressed = colors.states.negativePressed,
            content = colors.text.onAccent,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }


    /**
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun neutral(
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = colors.background.neutral,
            backgroundHovered = colors.states.neutralHovered,
            backgroundPressed = colors.states.neutralPressed,
            content = colors.text.primary,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }

    /**
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun neutralSecondary(
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = colors.background.neutralSecondary,
            backgroundHovered = colors.states.neutralSecondaryHovered,
            backgroundPressed = colors.states.neutralSecondaryPressed,
            content = colors.text.primary,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }

    /**
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun overlay(
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = colors.background.overlay,
            backgroundHovered = colors.background.overlay,
            backgroundPressed = colors.background.overlay,
            content = colors.text.onAccent,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }

    /**
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun secondary(
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = colors.background.secondary,
            backgroundHovered = colors.states.neutralHovered,
            backgroundPressed = colors.states.neutralPressed,
            content = colors.text.primary,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }

    /**
     * @param content pass your desired color or leave the primary text color
     * @param backgroundDisabledAlpha alpha applied to the background when the button is disabled.
     * @param contentDisabledAlpha if `0`, content will be invisible, if `1` it will be visible as usual.
     */
    @Composable
    fun transparent(
        content: Color = getLocalCloudColors().current.text.primary,
        backgroundDisabledAlpha: Float = 0.4f,
        contentDisabledAlpha: Float = 1f,
    ) = getLocalCloudColors().current.let { colors ->
        createColors(
            background = Color.Transparent,
            backgroundHovered = colors.states.transparentHovered,
            backgroundPressed = colors.states.transparentPressed,
            content = content,
            backgroundDisabledAlpha = backgroundDisabledAlpha,
            contentDisabledAlpha = contentDisabledAlpha,
        )
    }

    /**
     * The disabled colors are copies of the enabled ones with the alpha replaced rather than
     * multiplied. For example, a background already at alpha 0.5 with backgroundDisabledAlpha 0.4
     * ends at 0.4, not 0.2, and a content alpha of 1 makes a translucent color fully opaque when
     * disabled. Alpha values outside 0..1 are passed straight to Color.copy without any clamping
     * here.
     */
    private fun createColors(
        background: Color,
        backgroundHovered: Color,
        backgroundPressed: Color,
        content: Color,
        backgroundDisabledAlpha: Float,
        contentDisabledAlpha: Float,
    ) = CloudButtonColors(
        background = background,
        backgroundHovered = backgroundHovered,
        backgroundPressed = backgroundPressed,
        backgroundDisabled = background.copy(alpha = backgroundDisabledAlpha),
        content = content,
        contentDisabled = content.copy(alpha = contentDisabledAlpha),
    )
}
