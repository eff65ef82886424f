/*
 * Routes an activity result for an activity that is both a BaseActivity and a FragmentProvider,
 * through a fixed chain. The global ActivityResultHandler goes first, then the copy-folder helper,
 * then upload results for a file list fragment. In every other case the current fragment just
 * receives the result. The return value tells the caller whether the result was consumed.
 */
package ru.pelraro.cloud.ui.files.renders

import android.content.Intent
import androidx.fragment.app.Fragment
import fragments.FragmentProvider
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.base.ResultDeliveringFragment
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.utils.ActivityResultHandler
import ru.pelraro.cloud.utils.CopyFolderHelper

class ActivityResultRouter<T>(private val activity: T)
        where T : BaseActivity, T : FragmentProvider {

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A match here returns at once, so the current fragment never sees this result.
        if (ActivityResultHandler.onActivityResult(
                activity::class.java,
                requestCode,
                resultCode,
                data,
                null
            )
        ) return true

        val fragment: Fragment? = (activity as FragmentProvider).findCurrentFragment()
        return when {
            // Once the copy helper consumes a result, it is still passed on to the current
            // fragment if that fragment accepts delivered results.
            CopyFolderHelper.onActivityResult(activity, requestCode, resultCode, data) -> {
                (fragment as? ResultDeliveringFragment)?.onActivityResultDelivered(
                    requestCode,
                    resultCode,
                    data
                )
                true
            }
            // Upload codes are claimed only when a FileListFragment is current; with any other
            // fragment they fall through to the else branch.
            UploadHelper.isUploadRequestCode(requestCode) && fragment is FileListFragment -> {
                fragment.onActivityResultDelivered(requestCode, resultCode, data)
                true
            }
            else -> {
                (fragment as? ResultDeliveringFragment)?.onActivityResultDelivered(
                    requestCode,
                    resultCode,
                    data
                )
                // The fragment is notified, but false tells the caller that no handler consumed
                // the result.
                false
            }
        }
    }
}
