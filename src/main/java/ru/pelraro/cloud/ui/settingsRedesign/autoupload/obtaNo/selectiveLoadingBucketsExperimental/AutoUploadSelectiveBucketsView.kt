/*
 * Declares the view contract for the blocking selective-buckets screen, tied to its experimental
 * presenter: it receives bucket data through one display call and is told about selection changes
 * through two callbacks.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental

import android.util.Pair

import ru.pelraro.cloud.ui.base.MvpView
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath

interface AutoUploadSelectiveBucketsView: MvpView<BlockingAutoUploadSelectiveBucketsFragmentPresenterExperimental> {
    /**
     * Each of the four bucket lists is nullable, so implementations must handle a missing list.
     */
    fun showBuckets(
        bucketsIds: List<Long>?,
        bucketsNames: List<String>?,
        bucketsWithPaths: List<AutoUploadBucketWithPath>?,
        buckets: List<Pair<Long, String>>?
    )
    fun onBucketSelected(bucketId: Long?)
    fun onBucketDeselected(bucketId: Long?)
}
