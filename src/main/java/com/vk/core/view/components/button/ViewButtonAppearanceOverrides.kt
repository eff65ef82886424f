package com.vk.core.view.components.button

import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Per-instance attribute overrides that take precedence over style-provided values.
 */
internal data class ViewButtonAppearanceOverrides(
    val buttonColors: ButtonColors?,
    @AttrRes val borderColorAttr: Int?,
    @AttrRes val backgroundAttrRes: Int,
    val backgroundColorStateList: ColorStateList?,
    val counterAttributes: CounterAttributesOverride?,
    val cornerRadius: Float?,
    @ColorInt val borderColorInt: Int? = null,
)
