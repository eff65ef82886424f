/*
 * Declares a single show call that takes a FragmentActivity and the R7OfficeModel to present.
 */
package team.vk.cloud.r7office.dependencies

import androidx.fragment.app.FragmentActivity
import team.vk.cloud.r7office.domain.feature.R7OfficeModel

interface IR7OfficeWeblinkDialog {
    fun show(
        activity: FragmentActivity,
        r7OfficeModel: R7OfficeModel,
    )
}
