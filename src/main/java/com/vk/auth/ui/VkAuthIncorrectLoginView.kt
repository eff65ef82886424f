package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Message shown when the typed login or password is wrong. Its text carries a link
 * ([SubtitleStyle]) whose click runs [onLinkClick].
 */
class VkAuthIncorrectLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Runs when the link in the message is clicked; null means the click does nothing. */
    var onLinkClick: (() -> Unit)? = null
}
