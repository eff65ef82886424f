/*
 * Shows a bottom sheet that shares either a whole story or one page of it. The static show() packs
 * the story id, the story contents, the current element and the page index into the fragment
 * arguments. onViewCreated loads the story by that id through StoryViewModel, wires the three
 * buttons and marks the share dialog as shown in StoryViewerViewModel. onDismiss clears that mark.
 * Each share click reads its data back from the arguments, hides the buttons behind a progress
 * bar, calls shareElements, then updates the page count or the selected page.
 */
package ru.pelraro.cloud.stories.ui.pages

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.ContentPageDTO
import ru.pelraro.cloud.stories.databinding.StoriesShareDialogBinding
import ru.pelraro.cloud.stories.domain.models.StoryContents
import ru.pelraro.cloud.stories.ui.StoryViewModel
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerViewModel

class ShareStoryDialogFragment : BottomSheetDialogFragment() {

    companion object {

        private const val EXTRA_PARAMS_STORY_ID = "EXTRA_PARAMS_STORY_ID"
        private const val EXTRA_PARAMS_STORY_PAGES = "EXTRA_PARAMS_STORY_PAGES"
        private const val EXTRA_PARAMS_PAGE = "EXTRA_PARAMS_PAGE"
        private const val EXTRA_PARAMS_PAGE_ID = "EXTRA_PARAMS_PAGE_ID"

        /**
         * The contents and element are read back with getSerializable, so they go into the bundle
         * as Serializable values. storyId may be null here, but onViewCreated rejects a null id.
         */
        fun show(
            fragmentManager: FragmentManager,
            storyId: String?,
            storyPages: StoryContents,
            contentElement: ContentElementDTO,
            pageId: Int
        ) {
            val fragment = ShareStoryDialogFragment()
            fragment.arguments = bundleOf(
                EXTRA_PARAMS_STORY_ID to storyId,
                EXTRA_PARAMS_STORY_PAGES to storyPages,
                EXTRA_PARAMS_PAGE to contentElement,
                EXTRA_PARAMS_PAGE_ID to pageId
            )
            fragment.show(
                fragmentManager,
                ShareStoryDialogFragment::class.simpleName
            )
        }
    }

    private lateinit var binding: StoriesShareDialogBinding

    private val storyViewerViewModel by activityViewModels<StoryViewerViewModel>()

    private val storyViewModel by activityViewModels<StoryViewModel>()

    private fun onShareWholeStoryClick(view: View) {

        // If the arguments or the contents are missing, an empty list is shared and the page count
        // is set to 0.
        val pages =
            arguments?.getSerializable(EXTRA_PARAMS_STORY_PAGES) as StoryContents?
        val contentElements = pages?.elements ?: emptyList()

        setLoading(true)
        storyViewModel.shareElements(parentFragmentManager, contentElements, requireView())
        storyViewModel.setPageCount(contentElements.size)
        setLoading(false)
    }

    private fun onSharePageClick(view: View) {

        val page = arguments?.getSerializable(EXTRA_PARAMS_PAGE) as ContentElementDTO?
        if (page is ContentPageDTO) {

            setLoading(true)

            val list = listOf(page)
            storyViewModel.shareElements(parentFragmentManager, list, requireView())

            // getInt returns 0 when the key is absent, so page 0 is selected whenever arguments
            // exist without a page index.
            arguments?.getInt(EXTRA_PARAMS_PAGE_ID)?.let {
                storyViewModel.setSelectedPage(it)
            }

            setLoading(false)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun setLoading(isLoading: Boolean) {
        binding.shareThisPhoto.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.shareWholeStory.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressbar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoriesShareDialogBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This undoes the flag set at the end of onViewCreated, so StoryViewerViewModel sees the
     * dialog as closed however it was dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        storyViewerViewModel.setShareDialogShown(false)
    }

    /**
     * The sheet never survives a pause. The buttons are restored first, and dismissing then
     * triggers onDismiss, which clears the shown flag.
     */
    override fun onPause() {
        super.onPause()
        setLoading(false)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException when the story id is missing or null.
        storyViewModel.loadStory(requireNotNull(arguments?.getString(EXTRA_PARAMS_STORY_ID)))

        binding.shareWholeStory.setOnClickListener { onShareWholeStoryClick(it) }
        binding.shareThisPhoto.setOnClickListener { onSharePageClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        storyViewerViewModel.setShareDialogShown(true)
    }

}
