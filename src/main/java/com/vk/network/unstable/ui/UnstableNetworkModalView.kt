/*
 * Full-screen overlay with a scrim and a bottom sheet holding an icon, title, two action buttons,
 * a close button and a divider, inflated from a layout. ModalBuilder collects the settings, build
 * applies them to a view in a light or dark themed context, and show adds it over the activity's
 * content. show returns a ModalHandle that later removes the view. The sheet slides up from below
 * once the view is attached.
 */
package com.vk.network.unstable.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vk.network.unstable.LayoutIds
import com.vk.network.unstable.ThemeIds
import com.vk.network.unstable.ViewIds

class UnstableNetworkModalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must stay in this first init block: initializers run in declaration order, so the
     * findViewById lookups below need the inflated children already attached.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.unstableNetworkModal, this, true)
    }

    private val scrim: View = findViewById(ViewIds.scrim)
    private val container: View = findViewById(ViewIds.container)
    private val icon: ImageView = findViewById(ViewIds.icon)
    private val titleView: TextView = findViewById(ViewIds.title)
    private val primaryButton: TextView = findViewById(ViewIds.primaryButton)
    private val secondaryButton: TextView = findViewById(ViewIds.secondaryButton)
    private val closeButton: ImageView = findViewById(ViewIds.closeButton)
    private val divider: View = findViewById(ViewIds.divider)

    /**
     * Click listeners make the scrim and sheet take taps instead of passing them to the content
     * underneath; setOnDismiss later replaces the scrim listener.
     */
    init {
        scrim.setOnClickListener { consumeScrimClick(it) }
        container.setOnClickListener { consumeSheetClick(it) }
        prepareEntryAnimation()
    }

    /**
     * The sheet stays invisible until the posted runnable places it below its parent and animates
     * it in.
     */
    private fun prepareEntryAnimation() {
        container.visibility = INVISIBLE
        container.post {
            startEntryAnimation()
        }
    }

    /**
     * Empty handlers whose only effect is that the view takes the click.
     */
    private fun consumeScrimClick(view: View) = Unit

    private fun consumeSheetClick(view: View) = Unit

    private fun runScrimDismiss(function: (() -> Unit), view: View) {
        function.invoke()
    }

    private fun runDismissAction(function: (() -> Unit), view: View) {
        function.invoke()
    }

    private fun runPrimaryAction(function: (() -> Unit)?, view: View) {
        function?.invoke()
    }

    private fun runSecondaryAction(function: (() -> Unit)?, view: View) {
        function?.invoke()
    }

    /**
     * Starts the sheet one parent height below its resting spot and slides it up over 350 ms; with
     * a 1920 px parent, translationY goes from 1920 to 0.
     */
    private fun startEntryAnimation() {
        val sheetView = container
        val sheetParent = sheetView.parent as View
        sheetView.translationY = sheetParent.height.toFloat()
        sheetView.visibility = VISIBLE
        sheetView.animate()
            .translationY(0f)
            .setDuration(350L)
            .start()
    }

    fun setIconVisible(visible: Boolean) {
        icon.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitle(text: String?) {
        if (text == null) {
            titleView.visibility = GONE
        } else {
            titleView.text = text
            titleView.visibility = VISIBLE
        }
    }

    /**
     * The divider shows only when neither button is visible. build calls this before
     * setSecondaryAction: with both texts null, this call hides the primary, then
     * setSecondaryAction sees it gone and shows the divider; if either text is set, its call hides
     * the divider and the other's null branch leaves it hidden.
     */
    fun setPrimaryAction(text: String?, onClick: (() -> Unit)?) {
        if (text == null) {
            primaryButton.visibility = GONE
            if (secondaryButton.visibility == GONE) {
                divider.visibility = VISIBLE
            }
        } else {
            primaryButton.visibility = VISIBLE
            primaryButton.text = text
            primaryButton.setOnClickListener { runPrimaryAction(onClick, it) }
            divider.visibility = GONE
        }
    }

    fun setSecondaryAction(text: String?, onClick: (() -> Unit)?) {
        if (text == null) {
            secondaryButton.visibility = GONE
            if (primaryButton.visibility == GONE) {
                divider.visibility = VISIBLE
            }
        } else {
            secondaryButton.visibility = VISIBLE
            secondaryButton.text = text
            secondaryButton.setOnClickListener { runSecondaryAction(onClick, it) }
            divider.visibility = GONE
        }
    }

    /**
     * Null keeps the layout's margin; otherwise the bottom margin is set and the params reassigned
     * so the change is applied.
     */
    fun setBottomPadding(padding: Int?) {
        if (padding != null) {
            val params = container.layoutParams as MarginLayoutParams
            params.bottomMargin = padding
            container.layoutParams = params
        }
    }

    /**
     * Null hides the close button and makes scrim taps do nothing; otherwise both the close button
     * and the scrim run the given action.
     */
    fun setOnDismiss(onClick: (() -> Unit)?) {
        if (onClick == null) {
            closeButton.visibility = GONE
            scrim.setOnClickListener { consumeCloseClick(it) }
        } else {
            closeButton.visibility = VISIBLE
            closeButton.setOnClickListener { runDismissAction(onClick, it) }
            scrim.setOnClickListener { runScrimDismiss(onClick, it) }
        }
    }

    private fun consumeCloseClick(view: View) = Unit

    /** Handle returned by [ModalBuilder.show]; call [dismiss] to remove the modal. */
    class ModalHandle(private val view: UnstableNetworkModalView) {
        /**
         * Returns without effect once the view has no parent, so repeated dismissals change
         * nothing. While the parent is mid-layout, has a pending layout request or was never laid
         * out, removal is posted to its queue instead of altering children during a layout pass.
         */
        fun dismiss() {
            val parent = view.parent as? ViewGroup ?: return
            if (parent.isInLayout || parent.isLayoutRequested || !parent.isLaidOut) {
                parent.post { removeViewSafely(parent, this) }
            } else {
                removeViewSafely(parent, this)
            }
        }

        private fun removeViewSafely(parent: ViewGroup, handle: ModalHandle) {
            parent.removeView(handle.view)
        }
    }

    /** Fluent builder for [UnstableNetworkModalView] that also handles window insertion. */
    class ModalBuilder {
        /**
         * Defaults: icon visible, light theme, and no title, buttons, dismiss action or margin
         * change.
         */
        private var title: String? = null
        private var iconVisible: Boolean = true
        private var primaryText: String? = null
        private var primaryAction: (() -> Unit)? = null
        private var secondaryText: String? = null
        private var secondaryAction: (() -> Unit)? = null
        private var dismissAction: (() -> Unit)? = null
        private var dark: Boolean = false
        private var bottomPadding: Int? = null

        fun setTitle(title: String?): ModalBuilder = apply {
            this.title = title
        }

        fun setIconVisible(visible: Boolean): ModalBuilder = apply {
            iconVisible = visible
        }

        fun setPrimary(text: String, onClick: () -> Unit): ModalBuilder = apply {
            primaryText = text
            primaryAction = onClick
        }

        fun setSecondary(text: String, onClick: () -> Unit): ModalBuilder = apply {
            secondaryText = text
            secondaryAction = onClick
        }

        fun setDismissAction(onDismiss: (() -> Unit)?): ModalBuilder = apply {
            dismissAction = onDismiss
        }

        fun setDark(isDark: Boolean): ModalBuilder = apply {
            dark = isDark
        }

        fun build(activity: Activity): UnstableNetworkModalView {
            // The themed wrapper makes the inflated layout resolve its attributes from the chosen
            // dark or light theme.
            val themeResId = if (dark) ThemeIds.dark else ThemeIds.light
            val contextWithTheme = ContextThemeWrapper(activity, themeResId)
            // The setters run in this order, which the divider logic relies on.
            return UnstableNetworkModalView(contextWithTheme).apply {
                setIconVisible(iconVisible)
                setTitle(title)
                setPrimaryAction(primaryText, primaryAction)
                setSecondaryAction(secondaryText, secondaryAction)
                setOnDismiss(dismissAction)
                setBottomPadding(bottomPadding)
            }
        }

        /**
         * Each call creates a new view and adds it to the activity's content frame at full size,
         * after the existing children.
         */
        fun show(activity: Activity): ModalHandle {
            val contentRoot = activity.window.decorView
                .findViewById<FrameLayout>(android.R.id.content)
            val modal = build(activity)
            contentRoot.addView(
                modal,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )
            return ModalHandle(modal)
        }
    }
}
