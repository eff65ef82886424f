/*
 * Base class for a bottom-sheet menu: subclasses supply the rows through buildItems and handle
 * taps in onItemAction. createMenu first builds a ContextMenuAdapter and fills it, then builds a
 * BottomSheet around it and keeps both references. A tap travels from ItemClickListener through
 * the onAction lambda to onItemClick. There, deferAction decides whether the action runs before or
 * after the sheet is dismissed, and the dismissal is posted after the platform's short animation
 * time. MenuItemAdapter binds each row's title, icon tint, icon visibility and onboarding click.
 * updateItems has no effect until createMenu has stored an adapter.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.callback.BottomSheetListener
import com.vk.core.extensions.debounceClick
import com.vk.core.extensions.getThemeColor
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeVisible
import com.vk.core.view.components.context.menu.adapter.ContextMenuAdapter
import com.vk.core.view.components.context.menu.adapter.ContextMenuItemDelegate
import com.vk.core.view.components.context.menu.adapter.ItemViewHolder
import res.ids.attr.CheckboxItemLayout
import res.ids.attr.ViewIds
import app.resids.ResourceIds
import viewext.findViewAndSetClick

abstract class ModalBottomSheetMenu(
    open val tracker: BottomSheetTracking.Listener? = null
) {
    /**
     * Set by createMenu and cleared by the dismiss listener or dismissMenu, so null means no sheet
     * is currently held.
     */
    private var bottomSheet: BottomSheet? = null
    /**
     * Stays null until createMenu runs, and each later createMenu call replaces it with a fresh
     * adapter.
     */
    private var adapter: ContextMenuAdapter<MenuBottomSheetAction>? = null
    // Если true, действие выполняется после закрытия меню
    protected open var deferAction: Boolean = false

    /**
     * Called on every updateItems, including once inside createMenu, so it should return the full
     * current list each time.
     */
    abstract fun buildItems(): List<MenuBottomSheetAction>
    abstract fun onItemAction(context: Context, item: MenuBottomSheetAction)
    open fun onSheetShown() = Unit
    protected open fun onDismissed() = Unit

    /**
     * Each call builds a new adapter and sheet and overwrites the stored references. A themeId of
     * 0 leaves the builder's own theme in place.
     */
    open fun createMenu(
        context: Context,
        tag: String,
        iconColor: Int = context.getThemeColor(ResourceIds.iconColorAttr),
        textColor: Int = context.getThemeColor(ResourceIds.textColorAttr),
        themeId: Int = 0
    ): BottomSheet {
        val adapter = createAdapter(
            context = context,
            onAction = { view, action -> onItemClick(view, action, context) }, // Обработка клика по элементу
            onOnboarding = ::performOnboarding,
            iconColor = iconColor,
            textColor = textColor
        ).also { this.adapter = it }
        // Must come after also has stored the adapter in this.adapter; otherwise updateItems would
        // find null and load no rows.
        updateItems()
        val sheet = BottomSheet.Builder(context, tracker)
            .setOnDismissListener { // Обработчик события закрытия
                // Clearing the reference here means a later dismissMenu finds no sheet after the
                // user closes it directly.
                bottomSheet = null
                onDismissed()
            }
            .apply {
                if (themeId != 0) setTheme(themeId)
            }
            .setAdapter(adapter, true)
            .setBottomSheetListener(object : BottomSheetListener {
                override fun onBottomSheetAction(bottomSheet: BottomSheet) {
                    // Forwards the builder's listener callback to the subclass hook.
                    this@ModalBottomSheetMenu.onSheetShown()
                }
            })
            .also(::configureBuilder)
            .build(tag)
        bottomSheet = sheet
        return sheet
    }

    open fun performOnboarding(view: View) = Unit

    protected open fun configureBuilder(builder: BottomSheet.Builder) = Unit

    /**
     * Does nothing on the sheet when none is held, and always leaves the reference cleared.
     */
    fun dismissMenu() {
        bottomSheet?.dismiss()
        bottomSheet = null
    }

    protected fun updateItems() {
        adapter?.setItems(buildItems())
    }

    /**
     * With deferAction false, the action runs at once and the menu closes after the delay. With
     * true, nothing happens at once; after the delay the menu closes and then the action runs. The
     * action receives view.context, while the context parameter only supplies the delay.
     */
    private fun onItemClick(view: View, item: MenuBottomSheetAction, context: Context) {
        if (!deferAction) {
            onItemAction(view.context, item)
        }
        // The delay is the platform's config_shortAnimTime in milliseconds. deferAction is read
        // again when the runnable fires, not at click time.
        view.postDelayed(
            {
                dismissMenu()
                if (deferAction) {
                    onItemAction(view.context, item)
                }
            },
            context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    companion object {
        /**
         * Kept in the companion so an adapter can be built without a menu instance, using the
         * checkbox item layout, the item delegate and the click adapter.
         */
        fun createAdapter(
            context: Context, // Контекст
            onAction: (View, MenuBottomSheetAction) -> Unit, // Обработка клика
            onOnboarding: ((View) -> Unit)?,
            iconColor: Int,
            textColor: Int,
        ): ContextMenuAdapter<MenuBottomSheetAction> {

            return ContextMenuAdapter.Builder<MenuBottomSheetAction>().setLayout(
                CheckboxItemLayout.layoutId,
                LayoutInflater.from(context)
            )
                .setDelegate(
                    MenuItemAdapter(
                        textColor = textColor,
                        context = context,
                        highlightColor = context.getThemeColor(ResourceIds.highlightColorAttr),
                        iconColor = iconColor,
                        onOnboarding = onOnboarding
                    )
                )
                .setClickListener(ItemClickListener(onAction)) // Установка слушателя клика
                .build()
        }

        /**
         * Adapts the lambda to the adapter's listener interface and drops the position argument.
         */
        private class ItemClickListener( // Внутренний класс для обработки кликов
            private val onAction: (View, MenuBottomSheetAction) -> Unit
        ) : ContextMenuAdapter.ClickListener<MenuBottomSheetAction> {
            override fun onItemClick(
                view: View,
                item: MenuBottomSheetAction,
                position: Int
            ) { // Обработка клика по элементу
                onAction(view, item)
            }
        }

        private class MenuItemAdapter(
            private val textColor: Int, // Цвет текста
            private val context: Context, // Контекст
            private val highlightColor: Int, // Цвет выделения
            private val iconColor: Int, // Цвет иконок
            private val onOnboarding: ((View) -> Unit)?, // Обработка онбординга
        ) : ContextMenuItemDelegate<MenuBottomSheetAction>() {

            /**
             * The action view is hidden on every row. The title color set here is overwritten on
             * each bind anyway.
             */
            override fun createViewHolder(itemView: View): ItemViewHolder { // Создание холдера
                val holder = ItemViewHolder()
                val titleView =
                    itemView.findViewAndSetClick(ViewIds.titleId) as TextView // Название

                titleView.setTextColor(textColor) // Цвет текста
                val iconView = itemView.findViewAndSetClick(ViewIds.iconId) as ImageView // Иконка
                iconView.makeVisible() // Отображение иконки

                val actionView = itemView.findViewAndSetClick(ViewIds.actionId) // Действие
                actionView.makeGone() // Невидимость действия

                holder.setViews(titleView, iconView, actionView) // Установка
                return holder
            }

            override fun bindViewHolder(
                referrer: ItemViewHolder,
                item: MenuBottomSheetAction,
                position: Int
            ) { // Вставка данных
                val titleView = referrer.getView(ViewIds.titleId) as TextView
                titleView.text = item.resolveName(context) // Имя

                // The title turns highlighted only for an iconless highlighted item. For example,
                // iconResId 0 with isHighlighted gives highlightColor, while a nonzero icon with
                // isHighlighted keeps textColor and tints the icon instead.
                if (item.iconResId == 0 && item.isHighlighted) {
                    titleView.setTextColor(highlightColor) // Цвет названия
                } else {
                    titleView.setTextColor(textColor) // Цвет текста
                }

                val iconView =
                    referrer.getView(ViewIds.iconId) as ImageView // Поиск иконки
                iconView.setImageResource(item.iconResId) // Установка иконки
                // The tint and visibility are reset on every bind because holders are reused
                // across items.
                if (item.isHighlighted) {
                    iconView.setColorFilter(highlightColor) // Цвет значка
                } else {
                    iconView.setColorFilter(iconColor) // Цвет значка
                }
                // This flag hides the icon view, not the action view, which stays gone from
                // createViewHolder.
                if (item.shouldHideActionIcon) {
                    iconView.makeGone() // Невидимость
                } else {
                    iconView.makeVisible() // Видимость
                }
                // The onboarding click is attached for onboarding items and removed otherwise, so
                // a recycled icon view does not keep one from an earlier item.
                if(item.isShowOnboarding) {
                    iconView.debounceClick { onOnboarding?.invoke(iconView) }
                } else {
                    iconView.setOnClickListener(null)
                    iconView.isClickable = false
                }
            }
        }
    }
}
