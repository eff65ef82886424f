package ru.pelraro.cloud.utils

import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem

object MenuUtils {
    /**
     * Делает [MenuItem] недоступным и окрашивает его в цвет недоступного элемента
     *
     * @param id идентификатор [MenuItem]
     * @param menu [Menu] с [MenuItem]
     * @param disabledColor цвет дизейблед элемента [MenuItem]
     */
    @JvmStatic
    fun disableMenuItem(id: Int, menu: Menu, disabledColor: Int) {
        // An id that is not in the menu is ignored without error.
        val menuItem = menu.findItem(id)
        if (menuItem != null) {
            menuItem.isEnabled = false
            menuItem.applyDisabledColor(disabledColor)
            menuItem.iconTintList = ColorStateList.valueOf(disabledColor)
        }
    }

    /**
     * A null menu or a missing item changes nothing.
     */
    @JvmStatic
    fun setMenuItemVisible(id: Int, menu: Menu?, visible: Boolean) {
        val item: MenuItem? = menu?.findItem(id)
        if (item != null) {
            item.isVisible = visible
        }
    }
}
