/*
 * Callback that receives the BottomSheet on which an action happened.
 */
package app.ui.callback

import com.vk.core.ui.bottomsheet.BottomSheet

interface BottomSheetListener {

    fun onBottomSheetAction(bottomSheet: BottomSheet)

}
