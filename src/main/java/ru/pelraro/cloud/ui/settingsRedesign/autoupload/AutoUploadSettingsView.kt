/*
 * Screen contract that its presenter uses to push the bucket list, the selected bucket ids and the
 * cloud target folder.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import android.util.Pair
import ru.pelraro.cloud.ui.base.MvpView

interface AutoUploadSettingsView : MvpView<SettingsAutoUploadConfigFragmentPresenter> {

    fun showBuckets(buckets: List<Pair<Long, String>>?)

    fun showBucketIds(bucketsIds: List<Long>?)

    fun showCloudFolder(fullCloudFolderName: String)
}
