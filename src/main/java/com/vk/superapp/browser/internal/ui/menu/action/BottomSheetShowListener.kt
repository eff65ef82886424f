/*
 * When the bottom sheet fires its action, puts the given menu in as the sheet's content and, if
 * asked at construction, has the menu's presenter request location agreement.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import app.ui.callback.BottomSheetListener
import com.vk.core.ui.bottomsheet.BottomSheet

class BottomSheetShowListener internal constructor(
    private val menu: DefaultSheetContent,
    private val requireLocationAgreement: Boolean,
) : BottomSheetListener {

    override fun onBottomSheetAction(bottomSheet: BottomSheet) {
        with(bottomSheet) {
            setSheetContent(menu)
            if (requireLocationAgreement) {
                menu.presenter.requestLocationAgreement()
            }
        }
    }
}
