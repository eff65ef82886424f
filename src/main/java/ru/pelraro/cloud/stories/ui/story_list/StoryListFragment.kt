/*
 * Shows a dialog that lists story covers in a vertical grid under a title item, driven by the view
 * model's state. The adapter is built in onViewCreated. It observes the state with
 * viewLifecycleOwner, so it must not be created before the view exists. renderState shows the
 * progress bar while loading, appends the loaded items on success, and shows a toast on failure.
 * Tapping a StoryListItem opens that story through the stories feature API, and the toolbar's
 * navigation button dismisses the dialog.
 */
package ru.pelraro.cloud.stories.ui.story_list

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import res.CtaDialogStyles
import res.DimenRes
import res.IntegerRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.databinding.StoryListScreenBinding
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource
import stories.StoriesFeature
import state.Resource

class StoryListFragment : Hilt_StoryListFragment(LayoutIds.storyListScreen) {
    companion object {
        fun create(): DialogFragment = StoryListFragment()

        /**
         * Each Success adds a new Section after whatever the adapter already holds and removes
         * nothing, so the title item stays at position 0. Any state other than Loading keeps the
         * list visible.
         */
        private fun renderState(
            fragment: StoryListFragment,
            adapter: GroupAdapter<*>,
            state: Resource<List<BindableItem<*>>>
        ) {
            val isLoading = state is Resource.Loading
            fragment.binding.progressbar.isVisible = isLoading
            fragment.binding.storyList.isVisible = !isLoading
            if (state is Resource.Success) {
                adapter.add(Section(state.data))
            } else if (state is Resource.Failure) {
                Toast.makeText(
                    fragment.context,
                    StringRes.storyListLoadError,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        /**
         * Taps on the title item or any other item type do nothing.
         */
        private fun onItemClick(fragment: StoryListFragment, item: Item<*>, view: View) {
            if (item is StoryListItem) {
                fragment.openStory(item.story)
            }
        }

        private fun onCloseClick(
            fragment: StoryListFragment,
            view: View,
        ) {
            fragment.dismiss()
        }
    }

    // The header item at position 0 takes the whole row.
    private class GridSpanSizeLookup(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * With a span count of 3, position 0 spans all 3 columns and every later position takes 1,
         * so the title fills its own row.
         */
        override fun getSpanSize(position: Int): Int =
            if (position == 0) spanCount else 1
    }

    private val binding by viewBinding(
        StoryListScreenBinding::class.java,
        ViewIds.storyListRoot,
        {},
    )

    private val storiesFeatureApi: IStoriesFeatureApi = StoriesFeature.api

    private val viewModel by viewModels<StoryListViewModel>()

    override fun getTheme(): Int = CtaDialogStyles.storyListDialogTheme

    /**
     * The title is added before observing, so sections added later always follow it. The
     * observation ends with the view's lifecycle, not the fragment's.
     */
    private fun createAdapter(): GroupAdapter<GroupieViewHolder> =
        GroupAdapter<GroupieViewHolder>().apply {
            setOnItemClickListener { item, view ->
                onItemClick(this@StoryListFragment, item, view)
            }
            add(StoryListTitleItem())
            viewModel.state().observe(viewLifecycleOwner) {
                renderState(this@StoryListFragment, this, it)
            }
        }

    private fun createLayoutManager(): GridLayoutManager {
        // The column count comes from resources, so it can differ by configuration.
        val spanCount = resources.getInteger(IntegerRes.storyListSpanCount)
        return GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false).also {
            // With a single column every item already fills the row, so no lookup is needed.
            if (spanCount > 1) {
                it.spanSizeLookup = GridSpanSizeLookup(spanCount)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.storyList.layoutManager = createLayoutManager()
        // The dimension is truncated to whole pixels, and the same value is passed for both
        // decoration arguments.
        val spacing = resources.getDimension(DimenRes.storyListSpacing).toInt()
        binding.storyList.addItemDecoration(SpacingDecoration(spacing, spacing))
        binding.storyList.adapter = createAdapter()
        binding.storyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true when the list is not at its top, so the shadow
                // appears only once content has scrolled under the toolbar.
                binding.toolbarShadow.isVisible = binding.storyList.canScrollVertically(-1)
            }
        })
        binding.toolbar.setNavigationOnClickListener {
            onCloseClick(this, it)
        }
    }

    private fun openStory(story: StoryCoverDTO) {
        // requireActivity throws if the fragment is no longer attached.
        storiesFeatureApi.openStory(
            requireActivity(),
            story.id,
            "story_list",
            StoryListSource.FROM_REMOTE_AND_SORTED_BY_TIME
        )
    }
}
