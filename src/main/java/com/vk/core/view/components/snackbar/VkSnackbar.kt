/*
 * Builds and shows a snackbar whose view is a SnackbarContent placed inside a CoreSnackbar, with a
 * left slot, a middle block of title, subtitle and button, and a right action. Builder collects
 * optional settings and hands only the ones that were set to the core builder. When the Lego
 * screen gate is visible, it replaces margins, elevation and corner radius and applies alignment
 * and blur. show then picks where the snackbar appears: a host found from the context, a blur
 * layout in the activity window, or the core snackbar's own display path.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.util.Size
import android.view.View
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.vk.core.extensions.getActivity
import com.vk.core.snackbar.CoreSnackbar
import com.vk.core.snackbar.HideReason
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.core.util.AppContextHolder
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.picture.PictureContent
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import app.resids.DimenRes
import lego.screen.LegoScreenGate
import ui.drawables.dpToPxInt
import com.vk.core.text.TextSource

/**
 * Couples the core snackbar, which handles display, timing and gestures, with the content view
 * that renders the slots. canUseBottomSlot is fixed by Builder.build and gates the blur-layout
 * path in showInWindow.
 */
class VkSnackbar private constructor(
    private val coreSnackbar: CoreSnackbar,
    internal val content: SnackbarContent,
    private val blurView: VkBlurContentView?,
    private val canUseBottomSlot: Boolean
) : LifecycleOwner {

    /**
     * Registry created against this instance and returned by lifecycle, so the snackbar itself
     * acts as the LifecycleOwner for anything bound to it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: LifecycleRegistry get() = lifecycleRegistry

    init {
        // Slot and button callbacks take a VkSnackbar, so the content hands each click handler
        // back to this instance; a handler can then act on the snackbar that was tapped.
        content.handleButtonClick = { onClick -> onClick(this) }
    }

    fun setDuration(delayMillis: Long = 0L) {
        // Forwards the delay unchanged to the core snackbar; with no argument it passes 0.
        coreSnackbar.setDuration(delayMillis)
    }

    /**
     * Returns this in every branch so calls can be chained after showing.
     */
    fun show(): VkSnackbar {
        val host = findHost(coreSnackbar.context)
        return when {
            // A host found for the context wins over every other placement, whatever the gate
            // says.
            host != null -> attachTo(host)
            else -> {
                val activity = coreSnackbar.context.getActivity()
                // The window route is taken only when Lego is visible, an activity can be
                // resolved, and that activity is not a SnackbarHostProvider; in every other case
                // the core snackbar shows itself.
                if (LegoScreenGate.isLegoVisible(coreSnackbar.context) && activity !is SnackbarHostProvider && activity != null) {
                    showInWindow(activity.window)
                } else {
                    coreSnackbar.show()
                    this
                }
            }
        }
    }

    /**
     * Chooses between embedding in a blur layout found in the window and the core snackbar's own
     * window display. All four conditions must hold to try the blur layout. A snackbar built with
     * an anchor view or with skipAnimation has canUseBottomSlot false, so it always takes the
     * plain route.
     */
    fun showInWindow(window: Window): VkSnackbar {
        val view = window.decorView
        return when {
            // isAttachedToWindow guards the decor-view search, so a window whose decor is not
            // attached yet falls through to coreSnackbar.showInWindow.
            canUseBottomSlot && LegoScreenGate.isLegoVisible(coreSnackbar.context) && view.isAttachedToWindow && coreSnackbar.context.getActivity() !is SnackbarHostProvider -> {
                val blurLayout = view.findBlurLayout()
                if (blurLayout != null) {
                    val state = blurLayout.createSnackbarState()
                    attachTo(state)
                } else {
                    coreSnackbar.showInWindow(window)
                    this
                }
            }

            else -> {
                coreSnackbar.showInWindow(window)
                this
            }
        }
    }

    /**
     * The content is set up with a blur view before the core snackbar is attached to the target
     * container. A blur view given to the Builder takes precedence; otherwise the target's own
     * blurContentView is used.
     */
    private fun attachTo(target: SnackbarHostState2): VkSnackbar {
        content.setupWithBlurContentView(blurView ?: target.blurContentView)
        val container = target.container
        coreSnackbar.attachTo(container)
        return this
    }

    /**
     * The possible left-hand contents; Builder stores one and passes it to SnackbarContent.setLeft
     * at build time.
     */
    sealed interface LeftSlot {
        class ContentSlot(val content: PictureContent) : LeftSlot

        object DismissSlot : LeftSlot

        class IconSlot(
            override val icon: IconModel,
            override val iconTint: ColorSource? = null,
            override val iconSize: Size? = null,
            override val iconDescription: String? = null,
        ) : LeftSlot, IconSpecBase {

            /**
             * Resource-id form: the drawable id becomes an IconModel through DrawableSources, and
             * a non-null attribute id becomes a ColorSource. A null tint stays null.
             */
            constructor(
                @DrawableRes icon: Int,
                @AttrRes iconTint: Int? = null,
                iconSize: Size? = null,
                iconDescription: String? = null,
            ) : this(
                DrawableSources.fromIcon(IconModel.fromRes(icon)),
                iconTint?.let { ColorSource.fromRes(it) },
                iconSize,
                iconDescription
            )
        }

        object NoneSlot : LeftSlot

        /**
         * A picture with an optional badge icon on it, plus an optional size and content
         * description.
         */
        class BadgeSlot(
            val content: PictureContent,
            val badge: BadgeIcon? = null,
            val size: Size? = null,
            val contentDescription: TextSource? = null,
        ) : LeftSlot {

            /**
             * Its size is computed from AppContextHolder.context each time a BadgeIcon is created,
             * and it never has a description.
             */
            class BadgeIcon(
                override val icon: IconModel,
                override val iconTint: ColorSource? = null,
            ) : IconSpecBase {

                override val iconDescription: String? = null

                // Badge icons are always 16dp square
                override val iconSize: Size = Size(
                    16.dpToPxInt(AppContextHolder.context),
                    16.dpToPxInt(AppContextHolder.context)
                )

                /**
                 * Same resource-id conversion as IconSlot, without size or description.
                 */
                constructor(
                    @DrawableRes icon: Int,
                    @AttrRes iconTint: Int? = null,
                ) : this(
                    DrawableSources.fromIcon(IconModel.fromRes(icon)),
                    iconTint?.let { ColorSource.fromRes(it) }
                )
            }
        }

        object BlankSlot : LeftSlot
    }

    /**
     * Shared shape for icon-bearing items, used by IconSlot, BadgeIcon and IconAction.
     */
    interface IconSpecBase {
        val icon: IconModel
        val iconTint: ColorSource?
        val iconSize: Size?
        val iconDescription: String?
    }

    /**
     * The possible right-hand items; Builder stores one in rightSlot and passes it to
     * SnackbarContent.setRight.
     */
    sealed interface ActionItem {
        /**
         * Text button whose onClick is required, unlike the other actions. By default it is
         * tertiary, accent and small.
         */
        class TextButtonAction(
            override val text: String,
            private val buttonMode: VkButton.Mode = VkButton.Mode.Tertiary,
            private val buttonAppearance: VkButton.Appearance = VkButton.Appearance.Accent,
            private val buttonSize: VkButton.Size = VkButton.Size.Small,
            override val icon: ButtonSpec.IconSpec? = null,
            override val trailingIcon: ButtonSpec.IconSpec? = null,
            override val count: Int? = null,
            override val onClick: (VkSnackbar) -> Unit
        ) : ActionItem, ButtonSpec

        /** A cross that closes the snackbar. */
        class PlainAction(
            val description: String? = null,
            val onClick: ((VkSnackbar) -> Unit)? = null,
        ) : ActionItem

        /** A chevron that leads on. */
        class DescribedAction(
            val description: String? = null,
            val onClick: ((VkSnackbar) -> Unit)? = null,
        ) : ActionItem

        /**
         * Older icon-only action; it keeps the same resource-id constructor as IconSlot, plus an
         * optional click handler.
         */
        @Deprecated("")
        class IconAction(
            override val icon: IconModel,
            override val iconTint: ColorSource? = null,
            override val iconSize: Size? = null,
            override val iconDescription: String? = null,
            val onClick: ((VkSnackbar) -> Unit)? = null,
        ) : ActionItem, IconSpecBase {

            constructor(
                @DrawableRes icon: Int,
                @AttrRes iconTint: Int? = null,
                iconSize: Size? = null,
                iconDescription: String? = null,
                onClick: ((VkSnackbar) -> Unit)? = null,
            ) : this(
                DrawableSources.fromIcon(IconModel.fromRes(icon)),
                iconTint?.let { ColorSource.fromRes(it) },
                iconSize,
                iconDescription,
                onClick
            )
        }
    }

    /**
     * Common description of a text button, implemented by TextButtonAction and Middle.Button.
     */
    interface ButtonSpec {
        val text: String
        val icon: IconSpec?
        val trailingIcon: IconSpec?
        val count: Int?
        val onClick: (VkSnackbar) -> Unit

        /**
         * iconSize here is a single Int, unlike the Size used by IconSpecBase.
         */
        class IconSpec(
            val icon: IconModel,
            val iconTint: ColorSource? = null,
            val iconSize: Int? = null
        )
    }

    /**
     * Each part lives in a MutableLiveData, so it can be replaced after the snackbar is built.
     * Each plain getter returns the current value of its LiveData, which may be null.
     */
    class Middle(
        title: Title? = null,
        subtitle: Subtitle? = null,
        button: Button? = null,
    ) {
        val titleState = MutableLiveData<Title?>(title)
        val title: Title? get() = titleState.value

        val subtitleState = MutableLiveData<Subtitle?>(subtitle)
        val subtitle: Subtitle? get() = subtitleState.value

        val buttonState = MutableLiveData<Button?>(button)
        val button: Button? get() = buttonState.value

        /**
         * String form: it always wraps both strings, so a null title string still yields a Title
         * object with null text rather than a null Title.
         */
        constructor(title: String? = null, subtitle: String? = null, button: Button? = null) : this(
            Title(title),
            Subtitle(subtitle),
            button
        )

        /**
         * Middle button, a small accent link by default. Its position is Bottom unless the
         * constructor that takes a Position is used.
         */
        class Button(
            override val text: String,
            private val buttonMode: VkButton.Mode = VkButton.Mode.Link,
            private val buttonAppearance: VkButton.Appearance = VkButton.Appearance.Accent,
            private val buttonSize: VkButton.Size = VkButton.Size.Small,
            override val icon: ButtonSpec.IconSpec? = null,
            override val trailingIcon: ButtonSpec.IconSpec? = null,
            override val count: Int? = null,
            override val onClick: (VkSnackbar) -> Unit
        ) : ButtonSpec {

            var position: Position = Position.Bottom
                private set

            // The only way to pick a position: it delegates everything else to the primary
            // constructor, then overwrites the Bottom default.
            constructor(
                text: String,
                position: Position,
                buttonMode: VkButton.Mode = VkButton.Mode.Link,
                buttonAppearance: VkButton.Appearance = VkButton.Appearance.Accent,
                buttonSize: VkButton.Size = VkButton.Size.Small,
                icon: ButtonSpec.IconSpec? = null,
                trailingIcon: ButtonSpec.IconSpec? = null,
                count: Int? = null,
                onClick: (VkSnackbar) -> Unit
            ) : this(
                text,
                buttonMode,
                buttonAppearance,
                buttonSize,
                icon,
                trailingIcon,
                count,
                onClick
            ) {
                this.position = position
            }

            enum class Position {
                Bottom,
                Right,
            }
        }

        /**
         * maxLines defaults to 2 lines for the title.
         */
        class Title(val text: CharSequence?, val maxLines: Int? = 2) {
            /**
             * The cast makes the call resolve to the CharSequence primary constructor; without it,
             * the more specific String overload would call itself.
             */
            constructor(text: String?, maxLines: Int? = 2) : this(text as CharSequence?, maxLines)
        }

        /**
         * Subtitle allows 3 lines by default, one more than Title.
         */
        class Subtitle(val text: CharSequence?, val maxLines: Int? = 3) {
            constructor(text: String?, maxLines: Int? = 3) : this(text as CharSequence?, maxLines)
        }
    }

    /**
     * Collects settings in nullable or flagged fields, so build can tell values that were set from
     * values that were not. Fields left null are never passed to the core builder, which keeps its
     * own defaults.
     */
    open class Builder(private val context: Context) {

        private var onShow: ((window: Window, decor: View) -> Unit)? = null
        private var skipAnimation: Boolean = false
        private var stackable: Boolean = false
        private var anchorView: View? = null

        private var canShowPredicate: (() -> Boolean)? = null
        private var hideListener: ((HideReason) -> Unit)? = null

        private var topOffset: Int? = null
        private var verticalMargin: Int? = null
        private var bottomMargin: Int? = null
        private var leftMargin: Int? = null
        private var rightMargin: Int? = null

        private var cornerOffset: Int? = null
        private var elevation: Int? = null
        private var cornerRadius: Float? = null
        private var noAutoHide: Boolean = false

        private var rightSlot: ActionItem? = null
        private var leftSlot: LeftSlot? = null
        private var middle: Middle? = null

        /**
         * Threshold 0.7 and 4000 ms are always passed to the core builder, even when not changed.
         */
        private var threshold: Float = 0.7f
        private var showDuration: Long = 4000L
        private var swipeDirection: FloatingViewGesturesHelper.SwipeDirection = FloatingViewGesturesHelper.SwipeDirection.VerticalBottom
        /**
         * Set only by setSwipeDirection, so the core builder's own swipe default applies unless a
         * direction was chosen.
         */
        private var hasSwipeDirection: Boolean = false

        private var animated: Boolean = true
        private var maxLines: Int = 3

        private var alignment: SnackbarContent.Alignment = SnackbarContent.Alignment.CENTER

        private var blurView: VkBlurContentView? = null

        fun hideListener(hideListener: (HideReason) -> Unit) =
            apply { this.hideListener = hideListener }

        // For setting different top and bottom margins
        fun bottomMargin(margin: Int) =
            apply {
                this.bottomMargin = margin
            }

        open fun setLeftSlot(left: LeftSlot) = apply { this.leftSlot = left }
        open fun setMiddle(middle: Middle) = apply { this.middle = middle }

        fun setThreshold(threshold: Float) = apply { this.threshold = threshold }
        fun setShowDuration(showDuration: Long) = apply { this.showDuration = showDuration }
        fun setSwipeDirection(swipeDirection: FloatingViewGesturesHelper.SwipeDirection) = apply {
            this.swipeDirection = swipeDirection
            hasSwipeDirection = true
        }

        fun setBlurView(blurView: VkBlurContentView?) = apply { this.blurView = blurView }

        // Explicitly set margins take precedence over the given defaults
        private fun legoMargins(defaultVerticalMargin: Int, defaultHorizontalMargin: Int) = LegoMargins(
            top = verticalMargin ?: defaultVerticalMargin,
            bottom = bottomMargin ?: defaultVerticalMargin,
            left = leftMargin ?: defaultHorizontalMargin,
            right = rightMargin ?: defaultHorizontalMargin
        )

        /**
         * Order matters here. Core settings are applied first, Lego overrides next, then the core
         * snackbar is built with the content. Slots, middle, alignment and blur are set on the
         * content only after that.
         */
        fun build(): VkSnackbar {
            val snackbarContent = SnackbarContent(context)

            // Each let step calls the matching core setter only when the field is non-null or the
            // flag is set; otherwise it passes the builder through unchanged.
            val coreSnackbarBuilder = CoreSnackbar.CoreSnackbarBuilder(context)
                .stackable(stackable)
                .showDuration(showDuration)
                .threshold(threshold)
                .animated(animated)
                .maxLines(maxLines)
                .let { builder ->
                    anchorView?.let { builder.anchorView(it) } ?: builder
                }.let { builder ->
                    canShowPredicate?.let { builder.canShowPredicate(it) } ?: builder
                }.let { builder ->
                    hideListener?.let { builder.hideListener(it) } ?: builder
                }.let { builder ->
                    onShow?.let { builder.onShow(it) } ?: builder
                }.let { builder ->
                    topOffset?.let { builder.topOffset(it) } ?: builder
                }.let { builder ->
                    verticalMargin?.let { builder.verticalMargin(it) } ?: builder
                }.let { builder ->
                    bottomMargin?.let { builder.bottomMargin(it) } ?: builder
                }.let { builder ->
                    cornerOffset?.let { builder.cornerOffset(it) } ?: builder
                }.let { builder ->
                    leftMargin?.let { builder.leftMargin(it) } ?: builder
                }.let { builder ->
                    rightMargin?.let { builder.rightMargin(it) } ?: builder
                }.let { builder ->
                    elevation?.let { builder.elevation(it) } ?: builder
                }.let { builder ->
                    cornerRadius?.let { builder.cornerRadius(it) } ?: builder
                }.let { builder ->
                    if (skipAnimation) builder.skipAnimation() else builder
                }.let { builder ->
                    if (hasSwipeDirection) builder.swipeDirection(swipeDirection) else builder
                }.let { builder ->
                    if (noAutoHide) builder.noAutoHide() else builder
                }

            // Under Lego, margins come from legoMargins with dimension resources as defaults. For
            // example, verticalMargin 24 with no bottomMargin and default dimens of 16 and 12
            // gives top 24, bottom 16, left 12 and right 12. Elevation and corner radius are
            // forced to 0 whatever was set before.
            if (LegoScreenGate.isLegoVisible(coreSnackbarBuilder.context)) {
                val margins = legoMargins(
                    coreSnackbarBuilder.context.resources.getDimensionPixelSize(DimenRes.verticalMargin),
                    coreSnackbarBuilder.context.resources.getDimensionPixelSize(DimenRes.horizontalMargin)
                )
                coreSnackbarBuilder
                    .verticalMargin(margins.top)
                    .bottomMargin(margins.bottom)
                    .leftMargin(margins.left)
                    .rightMargin(margins.right)
                    .elevation(0)
                    .cornerRadius(0f)
            }

            // The content view is handed to the core builder before any slot is filled.
            val coreSnackbar = coreSnackbarBuilder.content(snackbarContent).build()

            // Right and left are passed even when null; middle is set only when one was given.
            snackbarContent.setRight(rightSlot)
            snackbarContent.setLeft(leftSlot)
            middle?.let { snackbarContent.setMiddle(it) }

            // Alignment and the builder's blur view reach the content only under Lego; otherwise
            // they are ignored.
            if (LegoScreenGate.isLegoVisible(snackbarContent.context)) {
                snackbarContent.alignment = alignment
                blurView?.let { snackbarContent.setupWithBlurContentView(it) }
            }

            // An anchor view or skipAnimation makes canUseBottomSlot false, which keeps
            // showInWindow off the blur-layout path.
            return VkSnackbar(
                coreSnackbar = coreSnackbar,
                content = snackbarContent,
                blurView = blurView,
                canUseBottomSlot = !skipAnimation && anchorView == null
            )
        }

        /**
         * Shortcut for build followed by show.
         */
        fun show(): VkSnackbar = build().show()

        private data class LegoMargins(
            val top: Int,
            val bottom: Int,
            val left: Int,
            val right: Int
        )
    }

    companion object {
        const val DEFAULT_MARGIN = 8

        /**
         * Taken from CoreSnackbar, unlike the 4000 ms literal that Builder uses for showDuration.
         */
        private val DEFAULT_DURATION = CoreSnackbar.defaultDuration()
    }
}
