/*
 * Shows the inherited stub view with an extra button that opens the file through R7FileOpener.
 * newInstance packs the source string and CloudFile into the fragment arguments. The lazy
 * properties read them back on first use, and onViewCreated wires the button to openFile.
 */
package ru.pelraro.cloud.ui.viewer.r7office

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener

class R7StubFragment : R7StubFragmentBase() {

    companion object {
        /**
         * Also stores a CloudMediaItem built from the same file under a third key.
         */
        @JvmStatic
        fun newInstance(source: String, cloudFile: CloudFile): R7StubFragment {
            val cMediaItem = CloudMediaItem.fromCloudFile(cloudFile)
            return R7StubFragment().apply {
                arguments = bundleOf().apply {
                    putString("SOURCE", source)
                    putSerializable("CLOUD_FILE", cloudFile)
                    putSerializable("EXTRA_C_MEDIA_DATA", cMediaItem)
                }
            }
        }
    }

    @get:JvmName("sourceArgument")
    private val source by lazy {
        // Throws IllegalArgumentException on first read if the fragment has no SOURCE argument.
        requireNotNull(arguments?.getString("SOURCE"))
    }
    private val cloudFile by lazy {
        requireNotNull(arguments?.getSerializable("CLOUD_FILE") as? CloudFile)
    }

    /**
     * This is lateinit, so injection must happen before the button is clicked or the access
     * throws.
     */
    @Inject
    lateinit var r7FileOpener: R7FileOpener

    private var openButton: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        openButton = view.findViewById<View>(R.id.zoomImageButton).apply {
            visibility = View.VISIBLE
            setOnClickListener(::openFile)
        }
    }

    private fun openFile(view: View) {
        val activity = requireActivity()
        r7FileOpener.openFileFromSource(activity, source, cloudFile)
    }
}
