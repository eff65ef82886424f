/*
 * Viewer page that shows a media item as a title, subtitle and icon rather than as rendered
 * content, built on the shared page base. After the base restores state, it binds the item views
 * and lets a tap toggle full screen; on first creation it sends the open event if its arguments
 * mark it as selected.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import gesture.GestureMath
import mediaviewer.drag.FragmentHelper
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ImageviewerPageOtherBinding
import ru.pelraro.cloud.imageviewer.fragments.PageUtils

class OtherFragment : OtherFragmentHiltBase() {
    private val binding by viewBinding<ImageviewerPageOtherBinding>()

    private var isSelected: Boolean = false

    override fun updateTitle() {
        setTitleText(PageUtils.getItemInfo(context, mediaItem))
    }

    public override fun onStateRestored(savedInstanceState: Bundle?) {
        super.onStateRestored(savedInstanceState)
        // The views stay unbound when the arguments carried no media item.
        mediaItem?.let {
            PageUtils.bindItemView(
                name = binding.contentBinding.titleText,
                meta = binding.contentBinding.subtitleText,
                icon = binding.contentBinding.imageView,
                data = it
            )
        }
        // Goes through setFullScreen, so taps do nothing on a page that is not current or while an
        // error is shown.
        binding.frame.setOnClickListener { toggleFullScreen() }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Only ever set to true here; it is not cleared when the page becomes hidden.
            isSelected = true
        }
    }

    override fun showGuide() {
        FragmentHelper.setup(
            this,
            requireView().findViewById(R.id.download),
            false,
            false
        )
    }

    override fun hideGuide() {
        GestureMath.release(
            requireActivity(),
            requireView().findViewById(R.id.download)
        )
    }

    override fun applyFullScreen(fullscreen: Boolean) {
        // Controls are shown only when content is visible and the activity is not in full-screen
        // mode.
        PageUtils.setControlsVisible(context, isContentVisible() && !PageUtils.isFullScreen(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isSelected = requireArguments().getBoolean("args_is_selected")
        }
        // Analytics fire only on a fresh creation, not after restoring saved state; the flag is
        // then removed from the arguments so they no longer mark this page as selected.
        if (savedInstanceState == null) {
            if (isSelected) {
                sendAnalytics(false, false)
                if (arguments != null) requireArguments().remove("args_is_selected")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.imageviewer_page_other, container, false)
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle?) = OtherFragment().apply { arguments = args }
    }
}
