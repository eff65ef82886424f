package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Base edit text of the auth screens (VkAuthErrorStatedEditText builds on it with the same three
 * constructors). The MIUI-specific behaviour its name refers to is not described by any caller,
 * so this class adds nothing to the platform edit text.
 */
open class VkAuthMiuiWorkaroundEditText(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatEditText(context, attrs, defStyleAttr)
