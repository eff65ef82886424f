package quota.dialogs

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Debug dialog opened from the debug sidebar.
 */
class TestAutoquotaDialog : DialogFragment() {

    companion object {
        private const val TAG = "TestAutoquotaDialog"

        fun showDialog(context: Context?, fragmentManager: FragmentManager) {
            TestAutoquotaDialog().show(fragmentManager, TAG)
        }
    }
}
