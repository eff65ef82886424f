/*
 * Full-screen fragment that pages through awesomes items in a ViewPager2, with a back button, a
 * check toggle for the current page and a bottom action bar. The start page comes from the
 * arguments, or after recreation from saved state, and is kept in position until the pager has
 * data to jump to. Data, selection and progress come from the activity-scoped AwesomesViewModel.
 * Its LiveData streams drive updateContent, updateBottomBar and updateFavouriteCheck, and
 * onViewCreated also calls all three once. The selection queries this fragment exposes are
 * answered by BottomBarRender, which also receives activity results.
 */
package ru.pelraro.cloud.ui.awesomes.viewer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2

import pi.SavedStateProvider
import li.PositionCallbacks

import qi.AwesomesPagerAdapter

import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.CloudBaseFragment
import ru.pelraro.cloud.models.awesomes.AwesomesItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.presentation.awesomes.AwesomesViewModel
import ru.pelraro.cloud.ui.awesomes.analytics.AwesomesAnalytics
import ru.pelraro.cloud.ui.awesomes.renders.BottomBarRender
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.PlanAction
import ru.pelraro.cloud.uikit.widget.CheckableImageViewV2
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView

import v9.ViewIds

class AwesomesViewerFragment : CloudBaseFragment(), PlanAction, SavedStateProvider, PositionCallbacks {

    /**
     * activityViewModels scopes the instance to the host activity, so data and selection are
     * shared with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<AwesomesViewModel>()
    private lateinit var bottomBarRender: BottomBarRender
    private lateinit var adapter: AwesomesPagerAdapter
    /**
     * -1 means no pending jump; a real index is applied once by updateContent and then reset to
     * -1.
     */
    private var position = -1

    companion object {
        /**
         * Stores the start index under EXTRA_AWESOMES_VIEWER_POSITION, the same key that onCreate
         * reads and onSaveInstanceState writes.
         */
        fun newInstance(
            awesomesItems: ArrayList<AwesomesItem>,
            startPosition: Int
        ): AwesomesViewerFragment {
            val bundle = Bundle()
            bundle.putInt("EXTRA_AWESOMES_VIEWER_POSITION", startPosition)
            bundle.putParcelableArrayList("EXTRA_AWESOMES_DATA", awesomesItems)
            val fragment = AwesomesViewerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun updateBottomBar() {
        bottomBarRender.update(true)
    }

    private fun updateContent() {
        // Outside selection mode the pager is not refreshed: the method returns early, calling the
        // manager's h1() first only when the back stack has entries.
        if (!viewModel.isSelectionMode()) {
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.h1()
            }
            return
        }

        // Items are pushed even when data is null, but the jump below waits for non-null data; a
        // start position of 5 therefore survives an empty first load and is applied on the first
        // load that has data.
        adapter.setItems(viewModel.loadState.data, true)
        if (position != -1 && viewModel.loadState.data != null) {
            // Passing false for smooth scroll jumps straight to the page; resetting position
            // afterwards keeps later updates from snapping back to the start page.
            requireView().findViewById<ViewPager2>(ViewIds.awesomes_viewer_pager).setCurrentItem(position, false)
            position = -1
        }
        requireView().findViewById<CloudProgressAreaView>(ViewIds.awesomes_viewer_progress_area).visibility = if (!viewModel.isProgress()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun updateFavouriteCheck() {
        // The check mirrors whether the pager's current index is selected in the view model, so it
        // must be recomputed after page, selection and data changes.
        requireView().findViewById<CheckableImageViewV2>(ViewIds.awesomes_viewer_check).isChecked = viewModel.isSelected(requireView().findViewById<ViewPager2>(ViewIds.awesomes_viewer_pager).currentItem)
    }

    /**
     * All observers use viewLifecycleOwner, so they are removed with the view; gridChanges
     * refreshes everything, selectionLive only the bar and check, and progressLive only the
     * content.
     */
    private fun observeViewModel() = viewModel.apply {
        events.observe(viewLifecycleOwner) {
            bottomBarRender.handleEvent(it)
        }
        selectionLive.observe(viewLifecycleOwner) {
            updateBottomBar()
            updateFavouriteCheck()
        }
        progressLive.observe(viewLifecycleOwner) {
            updateContent()
        }
        gridChanges.observe(viewLifecycleOwner) {
            updateContent()
            updateBottomBar()
            updateFavouriteCheck()
        }
    }


    override fun getSelectedCount(): Int = bottomBarRender.selectedCount()

    override fun getSelectedFiles(): List<CloudFile> = bottomBarRender.selectedFiles()

    override fun getSource() = AwesomesAnalytics.AwesomesSource.VIEWER

    /**
     * Observers are attached here, after onViewCreated has assigned bottomBarRender and adapter,
     * which their callbacks use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomBarRender.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            position = it.getInt("EXTRA_AWESOMES_VIEWER_POSITION", -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.awesomes_viewer_fragment, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers the pager's live index; when there is no view, the still-pending position is
        // saved instead.
        outState.putInt("EXTRA_AWESOMES_VIEWER_POSITION", view?.findViewById<ViewPager2>(ViewIds.awesomes_viewer_pager)?.currentItem ?: position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.awesomes_viewer_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The check is toggled on the view before the view model is told; any later selectionLive
        // update sets it again from the model through updateFavouriteCheck.
        requireView().findViewById<CheckableImageViewV2>(ViewIds.awesomes_viewer_check).setOnClickListener {
            requireView().findViewById<CheckableImageViewV2>(ViewIds.awesomes_viewer_check).toggle()
            viewModel.onActionModeItemClick(requireView().findViewById<ViewPager2>(ViewIds.awesomes_viewer_pager).currentItem)
        }

        val bottomBarView = requireView().findViewById<View>(ViewIds.awesomes_viewer_bottom_bar)
        // Must be assigned before updateBottomBar below and before onActivityCreated attaches
        // observers, since both use this lateinit field.
        bottomBarRender = BottomBarRender(this, bottomBarView, viewModel, this)

        adapter = AwesomesPagerAdapter(this, this)

        requireView().findViewById<ViewPager2>(ViewIds.awesomes_viewer_pager).adapter = adapter

        requireView().findViewById<ViewPager2>(ViewIds.awesomes_viewer_pager).g(object : ViewPager2.OnPageChangeCallback() {
            // Whenever this callback reports a selected page, the check is recomputed from the
            // pager's current item.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateFavouriteCheck()
            }
        })

        // Fills the views from the view model's current state right away; in selection mode this
        // also applies the start position if data is already loaded.
        updateContent()
        updateBottomBar()
        updateFavouriteCheck()

    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        TODO("Not yet implemented")
    }
}
