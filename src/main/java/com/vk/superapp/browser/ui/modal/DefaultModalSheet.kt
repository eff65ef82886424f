/*
 * Modal sheet whose inner view is the view with id modalContent, failing when it is missing.
 */
package com.vk.superapp.browser.ui.modal

import android.view.View
import com.vk.core.ui.ViewIds

internal class DefaultModalSheet : BaseModalSheet() {

    override fun findContentView(content: View) = requireNotNull(content.findViewById<View>(ViewIds.modalContent))

}
