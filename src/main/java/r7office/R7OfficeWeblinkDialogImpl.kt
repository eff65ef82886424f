package r7office

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.sharing.api.analytics.SharingAnalytics

/**
 * Shows an alert titled with the document's name and an OK button; it creates no weblink and sends
 * no analytics, so sharingAnalytics is accepted and not used.
 */
class R7OfficeWeblinkDialogImpl(
    private val sharingAnalytics: SharingAnalytics,
) : IR7OfficeWeblinkDialog {
    override fun show(activity: FragmentActivity, r7OfficeModel: R7OfficeModel) {
        AlertDialog.Builder(activity)
            .setTitle(r7OfficeModel.name)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
