package listeners

import com.vk.core.ui.bottomsheet.ModalBottomSheet

/** Told when a modal bottom sheet has been shown. */
fun interface ShowListener {
    fun onShow(bottomSheet: ModalBottomSheet)
}
