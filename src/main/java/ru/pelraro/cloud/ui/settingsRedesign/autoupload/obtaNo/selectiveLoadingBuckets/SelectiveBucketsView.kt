/*
 * Contract between the selective-buckets screen and
 * BlockingAutoUploadSelectiveBucketsFragmentPresenter, bound through MvpView: one call delivers
 * the loaded bucket data and the enabled pairs, and the other two report a state change for one
 * bucket id.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets

import android.util.Pair
import ru.pelraro.cloud.ui.base.MvpView
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath

interface SelectiveBucketsView : MvpView<BlockingAutoUploadSelectiveBucketsFragmentPresenter> {
    fun onBucketsLoaded(
        bucketsIds: List<Long?>?,
        bucketsNames: List<String?>?,
        bucketsWithPaths: List<AutoUploadBucketWithPath?>?,
        buckets: List<Pair<Long, String>>?
    )
    fun onBucketSelected(bucketId: Long?)
    fun onBucketToggled(bucketId: Long?)
}
