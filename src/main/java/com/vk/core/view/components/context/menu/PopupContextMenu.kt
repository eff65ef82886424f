/*
 * Shows a VkContextMenu as a popup window placed next to an anchor view, an anchor rect or a
 * parent view. A PopupContextMenuBuilder turns its action entries into a RecyclerView adapter
 * whose rows carry a check mark, an icon column, an optional spinner and a separator. Its build()
 * wires each item click to dismiss the menu it creates. showMenu goes through showWithOptions,
 * which checks the anchor, builds the content view, creates the window and places it, using full
 * position math for floating menus and a plain spot under the anchor otherwise. While the window
 * is up, an adapter observer resizes floating menus when data changes, and the window's dismiss
 * listener runs onDismissAction, removes that observer and clears popupWindow.
 */
package com.vk.core.view.components.context.menu

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.getScreenRect
import com.vk.core.extensions.getWindowRect
import com.vk.core.extensions.isGone
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeInvisible
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.resolveTheme
import com.vk.core.extensions.setEndMargin
import com.vk.core.extensions.setStartMargin
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.AppContextHolder
import com.vk.core.util.ScreenUtils2
import com.vk.core.util.ScreenUtils3
import com.vk.core.view.components.context.menu.adapter.ContextMenuAdapter
import com.vk.core.view.components.context.menu.adapter.ItemViewBinder
import com.vk.core.view.components.context.menu.adapter.ItemViewHolder
import com.vk.core.view.components.context.menu.internal.ContextMenuWindowImplementation
import com.vk.core.view.components.divider.VkSeparator
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconTint2
import com.vk.core.view.model.TintResolver
import res.ids.attr.CheckboxItemLayout
import res.ids.attr.ViewIds
import app.resids.ResourceIds
import theme.ThemeColors
import ui.drawables.DrawableFactory
import app.jsbridge2.ScreenMetrics

class PopupContextMenu(
    anchorRect: Rect? = null,
    contentAttachStateChangeListener: View.OnAttachStateChangeListener?,
    context: Context,
    anchorView: View? = null,
    rectParentView: View? = null,
    asFloating: Boolean,
    itemsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?,
    itemsDecoration: RecyclerView.ItemDecoration?,
    displayParams: VkContextMenu.DisplayParams,
    ignoreAnchorsWindowBounds: Boolean
) : VkContextMenu(
    context,
    asFloating,
    itemsAdapter,
    itemsDecoration,
    anchorView,
    rectParentView,
    displayParams,
    ignoreAnchorsWindowBounds,
    anchorRect,
    contentAttachStateChangeListener
) {

    /**
     * Called in showWithOptions just before the content view is built, once for each show that
     * passes the anchor check.
     */
    override var onShowAction: (() -> Unit)? = null
    /**
     * Called from the window's dismiss listener, before the adapter observer is removed.
     */
    override var onDismissAction: (() -> Unit)? = null

    /**
     * Holds the observer registered by the last successful show; onWindowDismissed unregisters it
     * and sets this back to null.
     */
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Base builder for popup menus. Subclasses can change the row layout through getItemLayout,
     * and build() creates an adapter from entries or, when there are none, falls back to
     * itemsAdapter.
     */
    abstract class PopupContextMenuBuilder(
        anchorView: View? = null,
        anchorRect: Rect? = null,
        rectParentView: View? = null,
        isFloating: Boolean,
        checkedIconColor: Int = ThemeColors.resolveColor(ResourceIds.checkedIconColor)
    ) : VkContextMenu.MenuBuilder(
        anchorView,
        anchorRect,
        rectParentView,
        isFloating,
        checkedIconColor
    ) {
        private var itemLayout: Int = CheckboxItemLayout.contextMenuItem

        /**
         * Read by createAdapter to inflate every row; AnchorViewMenuBuilder overrides it to return
         * its own field.
         */
        protected open fun getItemLayout(): Int = itemLayout

        /**
         * Only ActionItem entries become rows, and other entry kinds are dropped. Both
         * createViewHolder and bind capture this list, so column decisions such as removing the
         * check mark or reserving the icon column apply to the whole menu rather than to one row.
         * On each click, the item's action runs first and popupHideListener runs after it.
         */
        open fun createAdapter(popupHideListener: () -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder> {
            val menuItems = entries.filterIsInstance<VkContextMenu.MenuEntry.ActionItem>().map { it.item }
            return ContextMenuAdapter.ContextMenuAdapterBuilder<VkContextMenu.MenuItem2>()
                .layout(getItemLayout(), context.resolveTheme())
                .binder(object : ItemViewBinder<VkContextMenu.MenuItem2>() {
                    override fun createViewHolder(itemView: View): ItemViewHolder {
                        val viewHolder = super.createViewHolder(itemView)
                        val title: TextView? = itemView.findViewById(ViewIds.title)
                        val icon: ImageView? = itemView.findViewById(ViewIds.check)
                        val separatorLine: VkSeparator? = itemView.findViewById(ViewIds.separator)
                        val spinner: VkSpinner? = itemView.findViewById(ViewIds.spinner)

                        menuIndividualTintColor?.let { menuIndividualTintColor ->
                            icon?.apply { setImageDrawable(menuIndividualTintColor) }
                        }

                        // Registered views are fetched again in bind through referrer.findView.
                        icon?.let { viewHolder.register(it) }

                        // If no item is checked, the check column is removed entirely, and bind
                        // then leaves it gone on every row instead of making it invisible.
                        if (menuItems.none { it.isChecked }) icon?.makeGone()

                        // The icon container must exist in the item layout; if it is missing, the
                        // !! assertion throws.
                        val container = itemView.findViewById<View>(ViewIds.icon)!!

                        // When at least one item has an icon, every row shows the icon container
                        // so titles line up, including rows whose own icon is null; bind later
                        // hides or blanks the icon per item.
                        if (menuItems.any { it.icon != null }) {
                            container.makeVisible()
                            title!!

                            val titleColor = iconTintColor ?: VkContextMenu.getDefaultIconTintColor(container.context)
                            title.setStartMargin(titleColor)

                            // This end spacing is set only when the check mark was hidden just
                            // above, which happens when no item in the menu is checked.
                            if (icon.isGone()) {
                                val contentColor = spinnedContentTintColor
                                    ?: VkContextMenu.getDefaultSpinnedContentTintColor(container.context)
                                title.setEndMargin(contentColor)
                            }
                        }

                        viewHolder.register(container)
                        // The spinner is registered so bind can toggle it, and its size is fixed
                        // once per holder.
                        spinner?.let {
                            viewHolder.register(spinner)
                            spinner.setSpinnerSize(VkSpinner.SpinnerSize.Size24)
                        }
                        separatorLine?.let { viewHolder.register(it) }

                        return viewHolder
                    }

                    // Runs for each row in order: it sets the check mark state, then picks what
                    // the icon column shows from item.icon, then sets the separator.
                    override fun bind(referrer: ItemViewHolder, item: VkContextMenu.MenuItem2, position: Int) {
                        super.bind(referrer, item, position)
                        val spinner = referrer.findView(ViewIds.spinner)
                        val iconView: ImageView = referrer.findView(ViewIds.icon) as ImageView
                        val icon: ImageView? = referrer.findView(ViewIds.check) as ImageView?
                        icon?.apply {
                            // Checked rows always show the mark, and it is tinted unless an
                            // individual tint is set and isCheckedIconTint is false. A gone mark
                            // means the column was removed for the whole menu, so it stays gone.
                            // Any other unchecked row becomes INVISIBLE to keep the space.
                            // Example: for items [A checked, B unchecked], A gets a visible mark
                            // and B an invisible one.
                            when {
                                item.isChecked -> {
                                    if (menuIndividualTintColor == null || isCheckedIconTint) {
                                        setColorFilter(checkedIconColor)
                                    }
                                    makeVisible()
                                }
                                isGone() -> {}
                                else -> makeInvisible()
                            }
                        }

                        val iconData = item.icon
                        if (iconData is ContextMenuIcon.DrawableIcon) {
                            setIcon(
                                iconView = iconView,
                                iconDrawable = iconData.drawable,
                                iconTint = iconData.tint
                            )
                            spinner?.visibility = View.GONE
                        } else if (iconData is ContextMenuIcon.ResIdIcon) {
                            // The resource is resolved with the builder's context; if the id
                            // yields no drawable, the !! assertion throws.
                            val iconDrawable = ContextCompat.getDrawable(
                                this@PopupContextMenuBuilder.context,
                                iconData.iconResId
                            )!!
                            setIcon(
                                iconView = iconView,
                                iconDrawable = iconDrawable,
                                iconTint = iconData.tint
                            )
                            spinner?.visibility = View.GONE
                        } else if (iconData == ContextMenuIcon.SpinnerIcon) {
                            spinner?.visibility = View.VISIBLE
                            // A spinner row hides the icon view. Icon rows show it again through
                            // setIcon, and rows without an icon keep the column space.
                            iconView.visibility = View.GONE
                        } else {
                            spinner?.visibility = View.GONE
                            // A row with no icon hides its spinner. If another item in the menu
                            // has an icon, a GONE icon view is turned INVISIBLE so this row keeps
                            // the column width; a view reused from a spinner row arrives here
                            // GONE.
                            if (iconView.visibility == View.GONE && menuItems.any { it.icon != null }) {
                                iconView.visibility = View.INVISIBLE
                            }
                        }

                        // The separator view is optional in the layout. Its visibility follows
                        // item.showSeparator on every bind, so a reused row never keeps the
                        // previous item's state.
                        referrer.findView(ViewIds.separator)?.apply {
                            setVisibleOrGone(item.showSeparator)
                        }
                    }
                }).clickListener(
                    object : ContextMenuAdapter.ClickListener<VkContextMenu.MenuItem2> {
                        // The item's action runs before the popup is hidden; in build(), this hide
                        // listener dismisses the created menu.
                        override fun onClick(view: View, item: VkContextMenu.MenuItem2, position: Int) {
                            item.action.invoke()
                            popupHideListener.invoke()
                        }
                    }
                ).items(menuItems)
                .build() as RecyclerView.Adapter<RecyclerView.ViewHolder>
        }

        /**
         * Shows the icon view and sets its drawable and a tint list built from the item's tint,
         * plus iconColorProvider's color as a source when the provider returns one.
         */
        private fun setIcon(
            iconView: ImageView,
            iconDrawable: Drawable,
            iconTint: IconTint2
        ) {
            with(iconView) {
                setVisibility(View.VISIBLE)

                setImageDrawable(iconDrawable)
                val iconTintList = TintResolver.createTintList(
                    iconTint,
                    context,
                    iconColorProvider.invoke()
                        ?.let { ColorSource.ButtonModelFactory.fromColor(it) }
                )
                imageTintList = iconTintList
            }
        }

        /**
         * menu is declared before the adapter so the click lambda can capture it; the lambda reads
         * it only at click time, after the assignment below. With no entries, the builder's
         * itemsAdapter is used unchanged, and no click-to-dismiss wiring is added.
         */
        override fun build(): VkContextMenu {
            var menu: VkContextMenu? = null

            val adapter = if (entries.isNotEmpty()) {
                createAdapter {
                    menu?.dismiss()
                }
            } else itemsAdapter

            menu = PopupContextMenu(
                anchorView = anchorView,
                rectParentView = rectParentView,
                asFloating = isFloating,
                context = context,
                anchorRect = anchorRect,
                contentAttachStateChangeListener = contentAttachStateChangeListener,
                itemsAdapter = adapter,
                itemsDecoration = itemsDecoration,
                displayParams = VkContextMenu.DisplayParams(
                    drawable,
                    navigationBarColor,
                    statusBarColor,
                    padding,
                    drawBelowNavigationBar,
                    drawBelowStatusBar,
                    isDimmed
                ),
                ignoreAnchorsWindowBounds = ignoreAnchorsWindowBounds
            )

            return menu
        }
    }

    /**
     * Builder that requires an anchor view and leaves anchorRect and rectParentView null.
     */
    class AnchorViewMenuBuilder(
        anchorView: View,
        isFloating: Boolean,
        checkedIconColor: Int = ThemeColors.resolveColor(ResourceIds.checkedIconColor)
    ) : PopupContextMenuBuilder(
        anchorView = anchorView,
        isFloating = isFloating,
        checkedIconColor = checkedIconColor
    ) {
        private var itemLayout: Int = CheckboxItemLayout.contextMenuItem

        override fun getItemLayout(): Int = itemLayout
    }

    /**
     * Returns the menu's left x for the anchor. When centered, both branches put the menu's center
     * on the anchor's center; e.g. anchor left 100, width 80 and menu width 200 give 100 - 60 =
     * 40. When not centered and the anchor's center is right of the screen's middle (with the
     * anchor narrower than the screen), the menu's right edge meets the anchor's right edge plus
     * inset. Otherwise its left edge sits inset to the left of the anchor's left.
     */
    private fun calculateX(
        isCentered: Boolean,
        listViewWidth: Int,
        anchorWidth: Int,
        anchorLocation: Rect
    ): Int {
        // Used only for the side choice in the non-centered case: the full screen width when
        // window bounds are ignored, else the root view's width.
        val screenWidth = if (ignoreAnchorsWindowBounds) {
            ScreenMetrics.getScreenWidth(AppContextHolder.context)
        } else {
            rootView.width
        }

        return if (isCentered) {
            if (listViewWidth > anchorWidth) {
                anchorLocation.left - (listViewWidth - anchorWidth) / 2
            } else {
                anchorLocation.left + (anchorWidth - listViewWidth) / 2
            }
        } else {
            if (anchorLocation.exactCenterX() > screenWidth / 2 && anchorWidth < screenWidth) {
                anchorLocation.right - listViewWidth + margin.inset
            } else {
                anchorLocation.left - margin.inset
            }
        }
    }

    /**
     * Throws when no anchor view is given. Clipping is turned off on the window, and the dismiss
     * listener routes to onWindowDismissed, where per-show state is torn down.
     */
    private fun createWindow(contentView: View, anchorView: View?): ContextMenuWindowImplementation {
        if (anchorView == null) throw IllegalStateException("No anchor view provided")

        return ContextMenuWindowImplementation(
            contentView,
            anchorView,
            displayParams,
            menuView,
            asFloating
        ).apply {
            setClippingEnabled(false)

            setOnDismissListener { onWindowDismissed(this@PopupContextMenu) }
        }
    }

    /**
     * The dismiss callback runs first; then the observer added in showWithOptions is removed from
     * itemsAdapter, and both the observer and window references are cleared.
     */
    private fun onWindowDismissed(menu: PopupContextMenu) {
        menu.onDismissAction?.invoke()

        menu.adapterDataObserver?.let { menu.itemsAdapter?.unregisterAdapterDataObserver(it) }
        menu.adapterDataObserver = null

        menu.popupWindow = null
    }

    /**
     * Returns true when the context (the view's, or the menu's if the view is null) is an Activity
     * that is destroyed or finishing, or when the view has no window token, meaning it is not
     * attached to a window. A null view is never treated as detached.
     */
    private fun isAnchorInvalid(checkView: View?): Boolean {
        val context = checkView?.context ?: context
        val isActivityFinishing = (context as? Activity)
            ?.let { it.isDestroyed || it.isFinishing }
            ?: false
        val anchorDetached = (checkView != null && checkView.windowToken == null)

        return isActivityFinishing || anchorDetached
    }

    /**
     * Floating menus get full position math in showPositioned. Other menus are placed with no
     * gravity: at the anchor rect's left and bottom, or, when rectParentView is set, at x 0 and
     * the bottom of that view's computed rect. The margin and side flags are not used on that
     * path.
     */
    private fun showPopup(
        popupWindow: ContextMenuWindowImplementation,
        topMargin: Int,
        isCenteredHorizontally: Boolean,
        isAbove: Boolean
    ) {
        if (asFloating) {
            showPositioned(popupWindow, topMargin, isCenteredHorizontally, isAbove)
        } else {
            if (rectParentView == null) {
                // This path needs both anchorView and anchorRect(); if either is missing, it
                // throws.
                val anchor = anchorView ?: throw IllegalStateException("No anchor view provided")
                val rect = anchorRect() ?: throw IllegalStateException("No anchor rect provided")

                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, rect.left, rect.bottom)
            } else {
                popupWindow.showAtLocation(
                    rectParentView,
                    Gravity.NO_GRAVITY,
                    0,
                    calculateViewRect(rectParentView).bottom
                )
            }
        }
    }

    /**
     * Places a floating menu from menuView's measured size. First, x comes from calculateX and is
     * clamped into the horizontal margins. Next, y is put above or below the anchor, pulled up if
     * it runs past the bottom, and held below the status bar. Then x gets a last floor. Finally,
     * when window bounds are ignored, the position is converted from screen coordinates to the
     * parent's window coordinates.
     */
    private fun showPositioned(
        popupWindow: ContextMenuWindowImplementation,
        topMargin: Int,
        isCenteredHorizontally: Boolean,
        isAbove: Boolean
    ) {
        val anchorLocation = anchorBounds
        val anchorWidth = anchorViewWidth

        val childWidth = menuView.measuredWidth
        val childHeight = menuView.measuredHeight

        val root = rootView
        // On layouts that are not phone layouts, windowHeight replaces this value for the bottom
        // overflow check.
        var displayHeight: Int =
            if (ignoreAnchorsWindowBounds) ScreenMetrics.getScreenHeight(AppContextHolder.context) else root.height
        val displayWidth: Int =
            if (ignoreAnchorsWindowBounds) ScreenMetrics.getScreenWidth(AppContextHolder.context) else root.width

        val isPhone = ScreenUtils2.isPhoneLayout(context)
        if (!isPhone) {
            displayHeight = windowHeight
        }

        val x = calculateX(isCenteredHorizontally, childWidth, anchorWidth, anchorLocation)

        // itemLeft and itemRight are the card's visible edges inside the container's padding, so
        // the margins are checked against them.
        val itemLeft = x + containerView.paddingLeft
        val itemRight = x + childWidth - containerView.paddingRight
        // Keep the menu inside the horizontal screen margins
        var xOffset = x
        // Example: x = -20, paddingLeft 8 and horizontal margin 16 give itemLeft -12; -12 - 16 =
        // -28 < 0, so xOffset becomes -20 + 28 = 8. The right check then subtracts any overflow
        // past displayWidth, measured from the original x.
        if (itemLeft - margin.horizontal < 0) {
            xOffset -= itemLeft - margin.horizontal
        }
        if (itemRight + margin.horizontal >= displayWidth) {
            xOffset -= itemRight + margin.horizontal - displayWidth
        }

        // Above: the menu's bottom sits topMargin - inset above anchor.top. Below: its top sits
        // topMargin - inset below anchor.top; showMenu's topMargin includes the anchor height, so
        // the menu lands under the anchor.
        val y =
            if (isAbove) anchorLocation.top + margin.inset - topMargin - childHeight else anchorLocation.top - margin.inset + topMargin
        val yDiff = y + childHeight
        val hasNavigationBar = ScreenUtils3.isNavigationBarShown()
        val visibleHeight = displayHeight - ScreenUtils3.getNavigationBarHeight()

        // When the menu's bottom (yDiff) passes the usable height, the menu moves up by the
        // overflow plus inset; the usable height excludes the navigation bar when one is shown.
        // Example: visibleHeight 1800, y 1700 and height 300 give yDiff 2000, so the menu moves up
        // by 200 + inset.
        val bottomOffset = if (hasNavigationBar) {
            if (yDiff > visibleHeight) yDiff - visibleHeight - margin.inset else 0
        } else {
            if (yDiff > displayHeight) yDiff - displayHeight - margin.inset else 0
        }

        // The upward shift is applied before this floor, so the floor wins when both apply.
        val statusBarOffset = ScreenUtils2.getStatusBarHeight(context) - margin.inset

        val finalY = (y - bottomOffset).let {
            if (it < statusBarOffset) statusBarOffset else it
        }

        val minXOffset = -margin.inset

        // If x is still left of -inset, it is moved to -inset plus the horizontal margin rather
        // than to -inset.
        val finalXOffset = if (xOffset < minXOffset) minXOffset + margin.horizontal else xOffset

        val finalX: Int
        val finalY2: Int
        // Example: x 300 with the parent at screen left 100 and window left 0 gives 200. Without
        // rectParentView or its rects, the values are used unchanged.
        if (ignoreAnchorsWindowBounds) {
            // Convert screen coordinates into the parent's window coordinates
            val screenRect = rectParentView?.getScreenRect()
            val windowRect = rectParentView?.getWindowRect()

            if (screenRect != null && windowRect != null) {
                finalX = finalXOffset - screenRect.left + windowRect.left
                finalY2 = finalY - screenRect.top + windowRect.top
            } else {
                finalX = finalXOffset
                finalY2 = finalY
            }
        } else {
            finalX = finalXOffset
            finalY2 = finalY
        }

        // The window is shown relative to rectParentView when set, else anchorView; with neither,
        // it throws.
        val anchor = rectParentView ?: anchorView ?: throw IllegalStateException("No anchor view provided")
        popupWindow.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            finalX,
            finalY2
        )
    }

    /**
     * Does nothing if the menu is already showing or the anchor is invalid, and returns this menu
     * in every case. With isAbove null, shouldShowAbove picks the side from the measured height,
     * and a below placement adds the anchor height to the offset. An explicit isAbove keeps
     * topMargin as given.
     */
    private fun showWithOptions(
        topMargin: Int,
        isCenteredHorizontally: Boolean,
        isAbove: Boolean?
    ): VkContextMenu = apply {
        if (!isShowing()) {
            val anchor = rectParentView ?: anchorView

            if (!isAnchorInvalid(anchor)) {
                onShowAction?.invoke()

                val view = createContentView(context, topMargin)
                if (contentAttachStateChangeListener != null) {
                    view.addOnAttachStateChangeListener(contentAttachStateChangeListener)
                }

                // The observer also captures offset, so a resize reuses the margin chosen for this
                // show.
                var offset = topMargin
                val isAboveAnchor = isAbove ?: shouldShowAbove(menuView.measuredHeight, offset)
                if (isAbove == null && !isAboveAnchor) offset += anchorHeight()

                val popupWindow = createWindow(view, anchor)
                showPopup(popupWindow, offset, isCenteredHorizontally, isAboveAnchor)
                this.popupWindow = popupWindow

                // The observer is registered on every successful show and unregistered when the
                // window is dismissed.
                val dataObserver = object : RecyclerView.AdapterDataObserver() {

                    // Remeasures with this show's margin and passes the new measured size to the
                    // window's update; the position is not recomputed.
                    private fun refreshPopup(menu: PopupContextMenu, margin: Int) {
                        menu.remeasure(margin)

                        val popupWindow = menu.popupWindow
                        popupWindow?.update(
                            menu.menuView.measuredWidth,
                            menu.menuView.measuredHeight
                        )
                    }

                    // Only floating menus react to data changes, and the refresh is posted to
                    // menuView's queue instead of running inside the adapter notification.
                    override fun onChanged() {
                        if (!asFloating) return

                        menuView.post {
                            refreshPopup(this@PopupContextMenu, offset)
                        }
                    }
                }
                adapterDataObserver = dataObserver
                // If itemsAdapter is null, the observer is stored but never registered, and
                // unregistering on dismiss does nothing.
                itemsAdapter?.registerAdapterDataObserver(dataObserver)
            }
        }
    }

    /**
     * Only forwards to the window; cleanup happens in the dismiss listener set in createWindow.
     */
    override fun dismiss() {
        if (isShowing()) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Always shows below the anchor: topMargin is the vertical margin plus the anchor height, and
     * isAbove is false, so no side is computed.
     */
    override fun showMenu(isCentered: Boolean): VkContextMenu = showWithOptions(
        topMargin = margin.vertical + anchorHeight(),
        isCenteredHorizontally = isCentered,
        isAbove = false
    )

    /**
     * Floating menus get the floating background and other menus get the regular one, both built
     * from the menu's context.
     */
    override fun createBackground(): Drawable {
        return if (asFloating) {
            DrawableFactory.createFloatingMenuBackground(context)
        } else {
            DrawableFactory.createMenuBackground(context)
        }
    }
}
