/*
 * Hosts the Compose fullscreen onboarding inside a View, so that XML and View code can use it.
 * Every public property is backed by Compose state, so setting one from View code makes
 * renderContent recompose with the new value. renderContent passes all of these values to
 * OnboardingFullscreenLego. It converts the indicator type and wraps the per-page drawable
 * provider into painters.
 */
package com.vk.core.view.components.onboarding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.onboarding.OnboardingFullscreenLego
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.vk.core.tool.view.ThemedAbstractComposeView
import ui.onboarding.toIndicator

/**
 * ComposeView для полноэкранного онбординга, который можно использовать из XML и View-кода
 * @property type тип индикатора страниц
 */
class VkOnboardingFullscreenLego @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {
    companion object {
        @Composable
        private fun resolvePainter(
            drawableProvider: ((Int) -> Drawable)?,
            pageIndex: Int,
        ): Painter? {
            // Returns null without calling rememberDrawablePainter when there is no provider.
            // Otherwise it asks the provider for the drawable at pageIndex and remembers a painter
            // for it.
            return (drawableProvider?.invoke(pageIndex) ?: return null).let {
                rememberDrawablePainter(
                    drawable = it
                )
            }
        }
    }

    /**
     * Starts at one page and is read and written only through pagesCount.
     */
    private val pagesCountState = mutableIntStateOf(1)

    /**
     * By default this returns an empty AnnotatedString, whatever its two Int arguments are.
     */
    var stepText: (Int, Int) -> AnnotatedString by mutableStateOf<(Int, Int) -> AnnotatedString>({ _, _ -> AnnotatedString("") })
    var buttonText: String by mutableStateOf("")
    var onButtonClick: (() -> Unit) by mutableStateOf({})
    var backgroundImage: ((Int) -> Drawable)? by mutableStateOf(null)
    var onlyButton: Boolean by mutableStateOf(false)
    var showButton: Boolean by mutableStateOf(true)
    /**
     * Converted to the Compose indicator with toIndicator at render time; the default is Dots.
     */
    var type: OnboardingFullscreenIndicatorTypeLego by mutableStateOf(OnboardingFullscreenIndicatorTypeLego.Dots)
    var showSteps: Boolean by mutableStateOf(true)
    var description: String? by mutableStateOf(null)
    var skipText: String? by mutableStateOf(null)
    var onSkip: (() -> Unit)? by mutableStateOf(null)
    var onClose: (() -> Unit)? by mutableStateOf(null)
    /**
     * Page body slot that receives an Int; when it is null, an empty slot is rendered instead.
     */
    var content: (@Composable (Int) -> Unit)? by mutableStateOf(null)
    var pagesCount: Int
        get() = pagesCountState.intValue
        set(value) {
            pagesCountState.intValue = value
        }

    @Composable
    override fun renderContent() {
        // Copied to a local so that the backgroundImage lambda below captures the value read in
        // this composition.
        val backgroundImageProvider = backgroundImage
        val contentSlot: @Composable (Int) -> Unit = content ?: { }
        OnboardingFullscreenLego(
            pagesCount = pagesCount,
            pagesTitle = stepText,
            buttonText = buttonText,
            onButtonClick = onButtonClick,
            backgroundImage = { pageIndex: Int -> resolvePainter(backgroundImageProvider, pageIndex) },
            onlyButton = onlyButton,
            showButton = showButton,
            type = type.toIndicator(),
            showSteps = showSteps,
            description = description,
            skipText = skipText,
            onSkip = onSkip,
            onClose = onClose,
            content = contentSlot,
        )
    }

}
