/*
 * Describes one action row of a menu bottom sheet, whose label comes from either a string resource
 * or a literal string. The primary constructor is private, so the two secondary constructors are
 * the only entry points. The resource constructor leaves name and description null. The string
 * constructor zeroes nameResId, textColor and descriptionResId, disables onboarding and forces
 * isEnabled to true. resolveName reads whichever label form was set.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

data class MenuBottomSheetAction private constructor(
    val id: Int,
    val iconResId: Int = 0,
    private val nameResId: Int = 0,
    private val name: String? = null,
    val ordinal: Int,
    val isHighlighted: Boolean = false,
    val iconColor: Int,
    val textColor: Int,
    val isShowOnboarding: Boolean = false,
    val shouldHideActionIcon: Boolean = false,
    val groupId: String? = null,
    @StringRes
    val descriptionResId: Int = 0,
    val description: String? = null,
    val menuBottomSheetActionType: MenuBottomSheetActionType? = null,
    val isEnabled: Boolean = true
) {
    /**
     * Java callers get overloads that drop trailing defaulted parameters, down to the shortest
     * form (id, ordinal).
     */
    @JvmOverloads
    constructor(
        id: Int,
        iconResId: Int = 0,
        nameResId: Int = 0,
        ordinal: Int,
        isHighlighted: Boolean = false,
        @ColorInt iconColor: Int = 0,
        @ColorInt textColor: Int = 0,
        isShowOnboarding: Boolean = false,
        shouldHideActionIcon: Boolean = false,
        groupId: String? = null,
        descriptionResId: Int = 0,
        menuBottomSheetActionType: MenuBottomSheetActionType? = null,
        isEnabled: Boolean = true
    ) : this(
        id,
        iconResId,
        nameResId,
        null,
        ordinal,
        isHighlighted,
        iconColor,
        textColor,
        isShowOnboarding,
        shouldHideActionIcon,
        groupId,
        descriptionResId,
        null,
        menuBottomSheetActionType,
        isEnabled
    )

    /**
     * With its default name of "" and nameResId of 0, this constructor yields an action whose
     * resolveName returns "".
     */
    constructor(
        id: Int,
        iconResId: Int = 0,
        name: String = "",
        ordinal: Int,
        isHighlighted: Boolean = false,
        @ColorInt iconColor: Int = 0,
        shouldHideActionIcon: Boolean = false,
        groupId: String? = null,
        description: String? = null,
        menuBottomSheetActionType: MenuBottomSheetActionType? = null
    ) : this(
        id,
        iconResId,
        0,
        name,
        ordinal,
        isHighlighted,
        iconColor,
        0,
        false,
        shouldHideActionIcon,
        groupId,
        0,
        description,
        menuBottomSheetActionType,
        true
    )

    /**
     * An empty name counts as missing. Example: name null and nameResId R.string.x gives that
     * string, while name "" and nameResId 0 gives "".
     */
    fun resolveName(context: Context) = name
        ?.takeIf { it.isNotEmpty() }
        ?: nameResId.takeIf { it != 0 }
            ?.let(context::getString)
        ?: ""
}
