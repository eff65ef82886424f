package com.vk.core.view.components.topbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopBarMiddle
import com.vk.core.tool.view.ThemedAbstractComposeView
import lego.screen.SheetStateListener
import appearance.color
import appearance.asString
import imagemapping.badges
import imagemapping.border
import imagemapping.content
import imagemapping.overlay
import com.vk.core.view.model.toPainter

open class VkTopBar @JvmOverloads constructor(
    context: Context,
) : ThemedAbstractComposeView(context), SheetStateListener {

    /**
     * Common superclass for middle content.
     */
    sealed class MiddleBase : Middle()

    /**
     * Sealed container for middle content.
     */
    sealed class MiddleContent {
        /** Middle content that renders a title. */
        @kotlin.e_2
        data class Title(
            val content: Middle.Text
        ) : MiddleContent()

        /** Middle content that renders a search field. */
        data class Search(
            val content: Middle.Search,
            val collapseOnFocus: Boolean = true,
            val onBackClicked: () -> Unit = {}
        ) : MiddleContent()

        /** Middle content that renders a custom view. */
        data class Custom(
            val view: View,
        ) : MiddleContent()
    }

    companion object {
        /**
         * Builds the compose content shown before the middle text from a core model.
         */
        @Composable
        private fun Middle.Text.Content.buildMiddleTextBefore(): TopBar.Middle.Text.Content {
            // Every core content type maps to its compose counterpart, and a missing tint becomes
            // Color.Unspecified rather than null.
            return when (this) {
                is Middle.Text.Content.IconContent ->
                    TopBar.Middle.Text.Content.IconContent.create(
                        iconId = icon.toPainter(),
                        tintColor = color(tint) ?: Color.Unspecified,
                        contentDescription = contentDescription.asString(),
                        semanticsConfiguration = semanticsConfiguration
                    )
                is Middle.Text.Content.Avatar2 ->
                    TopBar.Middle.Text.Content.Avatar2.create(
                        content = avatar.content.content(),
                        badges = avatar.badges.badges(),
                        border = avatar.border.border(),
                        overlay = avatar.overlay.overlay(),
                        semanticsConfiguration = semanticsConfiguration
                    )
            }
        }
    }

    /**
     * After slot content that hosts a custom view.
     */
    private interface CustomAfter {
        /**
         * Provides the tint color for the after slot.
         */
        @Composable
        fun tintColor(color: State<Float>): Color

        /**
         * Modifier applied on top of the given one when the shadow is enabled.
         */
        fun Modifier.withFrameShadow(): Modifier

        /**
         * Renders the custom view inside an [AndroidView], detaching it from its previous parent
         * and passing the current tint to [tintApplier] on each update.
         */
        @Composable
        fun CustomAfterContent(
            view: View,
            tintApplier: ((View, Color) -> Unit)?,
            fraction: State<Float>,
            shadowEnabled: Boolean,
            modifier: Modifier = Modifier
        ) {
            val tintColor = tintColor(fraction)
            // Wrapping the tint in updated state lets the remembered update lambda read the latest
            // color without being recreated whenever the fraction changes the tint.
            val tintColorState = rememberUpdatedState(newValue = tintColor)

            // The frame shadow is added after the caller's modifier, so it applies on top of
            // whatever the slot already set.
            val resolvedModifier = if (shadowEnabled) {
                modifier.then(Modifier.withFrameShadow())
            } else {
                modifier
            }

            // The factory is remembered per view, so a new View instance gives a new factory while
            // recomposition with the same view reuses it. The view is detached from any current
            // parent first, because Android throws when a View that already has a parent is added
            // to another ViewGroup; without this, showing a view that was hosted elsewhere would
            // crash.
            val factory = remember(view) {
                { context: Context ->
                    val parent = view.parent as? ViewGroup
                    parent?.removeView(view)
                    view
                }
            }

            // The update callback runs after the view is created and again when state it reads
            // changes, so the tint applier receives the current tint each time; a null applier
            // leaves the view untouched.
            val update: (View) -> Unit = remember(tintApplier, tintColorState) {
                { resolvedView: View ->
                    tintApplier?.invoke(resolvedView, tintColorState.value)
                }
            }

            AndroidView(
                factory = factory,
                modifier = resolvedModifier,
                update = update,
            )
        }
    }

    /**
     * After slot implementation for a custom view shown as an extra action.
     */
    private class CustomAfterExtra(
        private val after: Action.Extra.CustomViewAction
    ) : TopBar.After.Extra(), CustomAfter {
        /**
         * Renders the action content.
         */
        @Composable
        override fun Content(
            modifier: Modifier,
            fraction: State<Float>,
        ) {
            // The extra action passes its own view, tint applier and shadow flag to the shared
            // renderer, so it behaves like the main action.
            CustomAfterContent(
                view = after.view,
                tintApplier = after.tintApplier,
                fraction = fraction,
                shadowEnabled = after.shadowEnabled,
                modifier = modifier,
            )
        }
    }

    /**
     * After slot implementation for a custom view shown as the main action.
     */
    private class CustomAfterMain(
        private val after: Action.Button2.CustomViewButton
    ) : TopBar.After.Main(), CustomAfter {
        /**
         * Renders the action content.
         */
        @Composable
        override fun Content(
            modifier: Modifier,
            fraction: State<Float>,
        ) {
            CustomAfterContent(
                view = after.view,
                tintApplier = after.tintApplier,
                fraction = fraction,
                shadowEnabled = after.shadowEnabled,
                modifier = modifier,
            )
        }
    }

    /**
     * Before slot implementation for custom content.
     */
    private class CustomBefore(
        private val before: BeforeSlot.BeforeContent
    ) : TopBar.Before() {
        /**
         * Renders the custom before slot content.
         */
        @Composable
        override fun Content(modifier: Modifier) {
            // The factory is keyed on this slot object, so the same view is kept for as long as
            // the slot instance stays the same. Unlike the after slots, the view is not detached
            // from an earlier parent here, so it must not already have one.
            val factory = remember(this) {
                { context: Context -> before.view }
            }
            AndroidView(factory = factory, modifier = modifier)
        }
    }

    /**
     * Middle slot implementation for custom views.
     */
    private class CustomMiddle(
        private val middle: Middle.Custom
    ) : TopBarMiddle() {
        /**
         * Renders the custom middle view.
         */
        @Composable
        override fun Content(modifier: Modifier) {
            // Keyed on this slot object like the before slot; the custom view is returned as is
            // and must not already have a parent.
            val factory = remember(this) {
                { context: Context -> middle.view }
            }
            AndroidView(factory = factory, modifier = modifier)
        }
    }
}
