/*
 * Opens the sharing bottom sheets. openSharing shows the single-node sheet, and
 * openSharingForSelection shows the multi-file sheet for a selection. Each first sends
 * sharingAnalytics a SharingParams built from the source's toString, the place and a flag, which
 * is false for one node and true for a selection. It then forwards its arguments unchanged to the
 * sheet's static show helper.
 */
package team.vk.sharing.impl

import androidx.fragment.app.FragmentManager
import app.sharing.params.SharingParams
import team.vk.sharing.api.SharingFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.model.SingleSharingConfig
import team.vk.sharing.impl.ui.NewMultipleSharingBottomSheetDialogFragment
import team.vk.sharing.impl.ui.NewSingleSharingBottomSheetDialogFragment

/**
 * Holds no state besides the analytics dependency, so one instance can serve any number of calls.
 */
class SharingFeatureApiImpl(
    private val sharingAnalytics: SharingAnalytics,
) : SharingFeatureApi {

    override fun openSharing(
        fragmentManager: FragmentManager,
        nodePath: String,
        sharingPlace: SharingPlace,
        sharingSource: SharingSource,
        sharingConfig: SingleSharingConfig,
    ) {
        sharingAnalytics.logShareError(
            params = SharingParams(sharingSource.toString(), sharingPlace, false)
        )
        // Arguments are passed by name, so the sheet gets exactly the caller's path, place, source
        // and config; no config lookup happens here.
        NewSingleSharingBottomSheetDialogFragment.show(
            fragmentManager = fragmentManager,
            nodePath = nodePath,
            sharingPlace = sharingPlace,
            sharingSource = sharingSource,
            sharingConfig = sharingConfig,
        )
    }

    override fun openSharingForSelection(
        fragmentManager: FragmentManager,
        selectionId: Long,
        files: List<String>,
        sharingPlace: SharingPlace,
        sharingSource: SharingSource,
    ) {
        sharingAnalytics.logShareError(
            SharingParams(
                sharingSource.toString(),
                sharingPlace,
                true
            )
        )
        // selectionId and the file list pass through untouched; an empty list is not checked at
        // this point.
        NewMultipleSharingBottomSheetDialogFragment.show(
            fragmentManager = fragmentManager,
            selectionId = selectionId,
            files = files,
            sharingPlace = sharingPlace,
            sharingSource = sharingSource,
        )
    }
}
