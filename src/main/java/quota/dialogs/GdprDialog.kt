package quota.dialogs

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Debug dialog opened from the debug sidebar.
 * It shows an empty dialog (no layout); context is accepted and not used.
 */
class GdprDialog : DialogFragment() {

    companion object {
        private const val TAG = "GdprDialog"

        fun showDialog(context: Context?, fragmentManager: FragmentManager) {
            GdprDialog().show(fragmentManager, TAG)
        }
    }
}
