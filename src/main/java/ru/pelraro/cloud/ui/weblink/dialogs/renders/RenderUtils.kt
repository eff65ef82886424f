package ru.pelraro.cloud.ui.weblink.dialogs.renders

import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DateFormat
import java.util.Date

/**
 * Shared rendering helpers of the share-link dialogs.
 */
object RenderUtils {

    /**
     * Opens a share-link bottom sheet fully expanded, without the collapsed step.
     */
    fun styleDialogWindow(fragment: DialogFragment) {
        val behavior = (fragment.dialog as? BottomSheetDialog)?.behavior ?: return
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Link expiry time (milliseconds) as date and time in the device locale.
     */
    fun expiresToText(expires: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(expires))
}
