/*
 * Hosts a text viewer page that decides, once its view exists, whether to embed a text fragment or
 * a generic big-file fragment. The media item is read from the arguments in onCreate and handed to
 * the view model in onViewCreated. The route the view model emits is observed on the view
 * lifecycle, and each route triggers a child fragment transaction into fragment_container. The
 * selection flag passed to the child comes from wasVisibleToUser, which setUserVisibleHint sets to
 * true.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.OtherFragment
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TextViewerContainerFragment : TextViewerContainerHiltFragment() {

    /**
     * Stays null when there are no arguments, and then no route is chosen and the container stays
     * empty.
     */
    private var mediaItem: CloudMediaItem? = null
    /**
     * Only ever changes from false to true, and it is forwarded to child fragments as
     * args_is_selected.
     */
    private var wasVisibleToUser = false
    private val viewModel by viewModels<TextViewerContainerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // If the key is missing, the value is null and the cast to a non-null type throws.
            mediaItem = it.getSerializable("EXTRA_C_MEDIA_DATA") as CloudMediaItem
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_text_viewer_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner means a recreated view subscribes again and receives
        // the last route, so the child fragment is replaced again.
        viewModel.route.observe(viewLifecycleOwner) { route ->
            showRoute(this, route)
        }

        mediaItem?.let { viewModel.chooseRoute(it) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && !wasVisibleToUser) {
            wasVisibleToUser = true
        }
    }

    companion object {

        @JvmStatic
        fun isFeatureEnabled(): Boolean {
            return RemoteParams
                .getInstance()
                .isTextViewerEnabled()
        }

        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            val fragment = TextViewerContainerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * When the fragment has an arguments bundle, both branches write args_is_selected into
         * that same bundle. Both branches also replace any existing child fragment under the same
         * tag.
         */
        private fun showRoute(fragment: TextViewerContainerFragment, route: ViewerRoute) {
            when (route) {
                is TextRoute -> {
                    val params = (fragment.arguments ?: Bundle()).apply {
                        putBoolean("args_is_selected", fragment.wasVisibleToUser)
                    }

                    TextViewerFragment
                        .FACTORY
                        .newInstance(params)
                        .let {
                            fragment.childFragmentManager.beginTransaction()
                                .replace(R.id.fragment_container, it, "TextViewerContainerFragment")
                                .commit()
                        }
                }
                is BigFileRoute -> {
                    val params = fragment.arguments?.apply {
                        putBoolean("args_is_selected", fragment.wasVisibleToUser)
                    } ?: Bundle().apply {
                        putBoolean("args_is_selected", fragment.wasVisibleToUser)
                    }
                    // A missing or non-ViewerSource value makes this branch throw
                    // IllegalArgumentException. PUBLIC picks one OtherFragment variant, and any
                    // other source picks the other.
                    val viewerSource = params.getSerializable("EXTRA_VIEWER_SOURCE") as? ViewerSource

                    val content = if (viewerSource != null) {
                        when (viewerSource) {
                            ViewerSource.PUBLIC -> OtherFragment.create(params)
                            else -> ru.pelraro.cloud.ui.mediaviewer.fragments.OtherFragment.newInstance(params)
                        }
                    } else {
                        throw IllegalArgumentException("Param EXTRA_VIEWER_SOURCE is missed!")
                    }

                    fragment.childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, content, "TextViewerContainerFragment")
                        .commit()
                }
            }
        }
    }
}
