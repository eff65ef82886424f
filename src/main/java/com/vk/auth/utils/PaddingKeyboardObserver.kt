/*
 * Sets a container's bottom spacing by keyboard state: 12dp while the keyboard is shown and 16dp
 * once it is hidden. A null view makes both calls do nothing.
 */
package com.vk.auth.utils

import android.view.View
import com.vk.core.extensions.setBottomSpacing
import com.vk.core.util.ScreenUtils

class PaddingKeyboardObserver(private val containerView: View?) : KeyboardVisibility.KeyboardListener {

    override fun onKeyboardShown(height: Int) {
        containerView?.setBottomSpacing(ScreenUtils.dp(12))
    }

    override fun onKeyboardHidden() {
        containerView?.setBottomSpacing(ScreenUtils.dp(16))
    }
}
