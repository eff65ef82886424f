package quota.dialogs

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Debug dialog opened from the debug sidebar's over-quota item.
 * It shows an empty dialog (no layout); context is accepted and not used.
 */
class OverQuotaDialog2 : DialogFragment() {

    fun showDialog(context: Context?, fragmentManager: FragmentManager) {
        show(fragmentManager, "OverQuotaDialog2")
    }
}
