package kotlettsheet

import androidx.fragment.app.FragmentManager
import app.synolio.ui.DialogHelper

/**
 * Shows a Synolio mount point in a bottom sheet; the host receives the result of the mount point as
 * an action.
 */
class SynolioBottomSheet private constructor() {

    interface Host : DialogHelper.ResultListener {
        fun handleSynolioAction(action: String)

        override fun onMountResult(value: String) {
            handleSynolioAction(value)
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, mountPoint: String, params: Map<String, String>?) {
            DialogHelper.show(fragmentManager, mountPoint, params)
        }
    }
}
