/*
 * Adapts a BottomSheet to ModalSheetHost and shows it through the activity's support fragment
 * manager under the given tag.
 */
package com.vk.auth.modal.base

import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.BottomSheet

internal class ModalSheetHostAdapter(private val bottomSheet: BottomSheet) : ModalSheetHost {

    override fun show(activity: FragmentActivity, tag: String) {
        bottomSheet.show(activity.supportFragmentManager, tag)
    }

    /**
     * skipFinishActivity is called only on ModalAuthBottomSheet instances, before the sheet is
     * dismissed.
     */
    override fun dismiss() {
        (bottomSheet as? ModalAuthBottomSheet<*>)?.skipFinishActivity()
        bottomSheet.dismiss()
    }

}
