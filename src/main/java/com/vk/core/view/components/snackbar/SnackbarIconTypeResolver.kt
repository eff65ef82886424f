/*
 * Maps icon-only snackbar actions to plainer action kinds when their icon is a recognised close or
 * chevron drawable. resolveIconType turns the icon's resource ids into entry names and checks them
 * against the two name sets.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.content.res.Resources
import com.vk.core.view.components.snackbar.VkSnackbar.ActionItem
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.DrawableSourcesPair
import com.vk.core.view.model.IconModel

/**
 * Entry names treated as close icons; a match turns an IconAction into a PlainAction.
 */
private val closeIconNames = setOf(
    "vk_icon_cancel_20",
    "vk_icon_cancel_24",
    "vk_icon_cancel_outline_24",
    "vk_icon_clear_20",
    "vk_icon_cross_20",
    "vk_icon_cross_outline_20",
    "vk_icon_lego_cancel_20",
    "vk_icon_lego_cancel_24",
    "vk_icon_lego_cancel_outline_24",
    "vk_icon_lego_cross_20",
    "vk_icon_lego_cross_outline_20",
)

/**
 * Entry names treated as chevron icons; a match turns an IconAction into a DescribedAction.
 */
private val chevronIconNames = setOf(
    "vk_icon_chevron_16",
    "vk_icon_chevron_24",
    "vk_icon_chevron_right_20",
    "vk_icon_chevron_right_24",
    "vk_icon_chevron_right_outline_28",
    "vk_icon_chevron_right_small_outline_24",
    "vk_icon_lego_chevron_right_20",
    "vk_icon_lego_chevron_right_24",
    "vk_icon_lego_chevron_right_outline_28",
)

/**
 * Резолвит тип правой иконки для IconAction по имени ресурса:
 * - иконка не распознана -> возвращает `null`
 * - иконка-крестик -> `PlainAction`
 * - иконка-шеврон -> `DescribedAction`
 */
fun ActionItem.resolveRightIcon(context: Context): ActionItem? = when (this) {
    is ActionItem.TextButtonAction -> this
    is ActionItem.DescribedAction -> this
    is ActionItem.PlainAction -> this
    is ActionItem.IconAction -> when (resolveIconType(icon, context)) {
        // An IconAction with an unrecognised icon yields null rather than itself, so the caller
        // receives no action.
        null -> null
        LegoRightIconType.Chevron -> ActionItem.DescribedAction(iconDescription, onClick)
        LegoRightIconType.Cross -> ActionItem.PlainAction(iconDescription, onClick)
    }
}

private fun resolveIconType(icon: IconModel, context: Context): LegoRightIconType? {
    val resIds = when (icon) {
        is DrawableSources -> listOf(icon.resId)
        is DrawableSourcesPair -> listOf(icon.firstResId, icon.secondResId)
        else -> return null
    }
    // Looks up every id; if any one is missing, NotFoundException is thrown and the whole icon
    // counts as unrecognised.
    val names = try {
        resIds.map { context.resources.getResourceEntryName(it) }
    } catch (_: Resources.NotFoundException) {
        return null
    }
    // Every name must fall in the same set: a pair of vk_icon_cancel_20 and vk_icon_chevron_16
    // fails both checks and returns null.
    if (names.all { it in closeIconNames }) return LegoRightIconType.Cross
    if (names.all { it in chevronIconNames }) return LegoRightIconType.Chevron
    return null
}
