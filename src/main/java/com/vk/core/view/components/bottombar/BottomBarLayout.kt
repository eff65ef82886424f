package com.vk.core.view.components.bottombar

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.components.snackbar.BlurSnackbarHostLayout
import ui.drawables.dpToPxInt

/**
 * Верх [sibling] в координатах родителя [root] минус 32dp, не меньше нуля.
 */
private fun measureGapAbove(root: LinearLayout, sibling: View): Float =
    (root.top + sibling.top - 32.dpToPxInt(root.context)).coerceAtLeast(0).toFloat()

/**
 * Первый видимый дочерний элемент [root] с ненулевой высотой, начиная с индекса [from],
 * кроме снекбаров.
 */
private fun findVisibleChildFrom(root: LinearLayout, from: Int): View? {
    // Snackbar hosts are skipped so they never set the top of the content.
    for (index in from until root.childCount) {
        val child = root.getChildAt(index)
        if (child is BlurSnackbarHostLayout) continue
        if (child.visibility == View.VISIBLE && child.height > 0) return child
    }
    return null
}

/**
 * Вычисляет верхнюю границу видимого содержимого панели; `null`, если видимых
 * элементов нет или первым идёт [bottomContainer].
 */
internal fun LinearLayout.computeButtonsTranslation(
    buttonContainer: View,
    bottomContainer: View,
    buttonSlot: ViewGroup,
): Float? {
    val bar = findVisibleChildFrom(this, 0) ?: return null

    // When the bottom container comes first, no translation is reported.
    if (bar == bottomContainer) return null

    // For any other first element the result is its top minus 32 dp, floored at 0.
    if (bar != buttonContainer) return measureGapAbove(this, bar)

    // The top of the buttons includes the slot's top padding.
    val buttonsTop = (top + buttonContainer.top + buttonSlot.paddingTop).toFloat()
    val above = findVisibleChildFrom(this, indexOfChild(buttonContainer) + 1) ?: return buttonsTop

    // Доля видимой высоты контейнера кнопок задаёт интерполяцию между следующим элементом и кнопками.
    val retracted = if (buttonSlot.measuredHeight > 0) {
        (buttonContainer.height.toFloat() / buttonSlot.measuredHeight).coerceIn(0f, 1f)
    } else {
        // An unmeasured slot is treated as fully shown.
        1f
    }
    val gapAbove = measureGapAbove(this, above)
    // For example, gapAbove 100, buttonsTop 200 and retracted 0.5 give 150.
    return gapAbove + (buttonsTop - gapAbove) * retracted
}

/**
 * With Auto, isDark chooses between the dark and light boost.
 */
internal fun VkBottomBarBase.Theme.toBottomGradientBoost(isDark: Boolean): VkMaterial.Config.BottomGradientBoost =
    when (this) {
        VkBottomBarBase.Theme.Auto ->
            if (isDark) VkMaterial.Config.BottomGradientBoost.Dark else VkMaterial.Config.BottomGradientBoost.Light
        VkBottomBarBase.Theme.Light -> VkMaterial.Config.BottomGradientBoost.Light
        VkBottomBarBase.Theme.Dark -> VkMaterial.Config.BottomGradientBoost.Dark
    }
