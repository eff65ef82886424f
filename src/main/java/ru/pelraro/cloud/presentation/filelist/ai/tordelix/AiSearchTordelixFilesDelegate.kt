/*
 * Connects a file list screen to AI search state held in the view model, for as long as the
 * fragment is at least started. One collector turns the state into adapter flags and a set of
 * search extensions. A second collector anchors a tooltip to the first visible row whose search
 * icon is shown. subscribeMenu shows or hides the search and sort menu items from the same state.
 * Tapping the tooltip opens a sheet through the feature's show method. init and subscribeMenu each
 * start their own collectors, so calling either one twice collects twice.
 */
package ru.pelraro.cloud.presentation.filelist.ai.tordelix

import app.aisearch.IconSpec
import app.aisearch.IconTarget
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.presentation.filelist.FilelistViewModel
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.materialui.FileListCursorAdapter
import team.vk.cloud.belveria.api.ui.AiSearchTooltip
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.belveria.api.ui.model.AiSearchTordelixTooltip

internal class AiSearchTordelixFilesDelegate {

    fun init(
        fragment: FileListFragment,
        viewModel: FilelistViewModel,
        featureAiSearchTordelix: FeatureAiSearchTordelix,
        aiSearchTooltip: AiSearchTooltip,
        fileListAdapter: FileListCursorAdapter,
        layoutManager: RecyclerView.LayoutManager?
    ) {
        // repeatOnLifecycle cancels collection when the fragment drops below STARTED and starts it
        // again on return, so the latest state is applied again after each restart.
        fragment.lifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.aiSearchState.collect { state ->
                    applyState(state, fileListAdapter, aiSearchTooltip)
                }
            }
        }
        fragment.lifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only SHOW values get through; other tooltip values are ignored here, and
                // dismissing the tooltip is left to applyState.
                viewModel.aiSearchTooltips
                    .filter { it == AiSearchTordelixTooltip.SHOW }
                    .collect {
                        // The tooltip can only be anchored when the list uses a linear layout
                        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return@collect

                        showTooltipOnFirstVisible(
                            linearLayoutManager,
                            aiSearchTooltip,
                            fragment,
                            featureAiSearchTordelix,
                        )
                    }
            }
        }
    }

    fun subscribeMenu(
        fragment: FileListFragment,
        viewModel: FilelistViewModel,
        menuItemSearch: MenuItem,
        menuItemSort: MenuItem
    ) {
        fragment.lifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Search and Sort each make exactly one of the two items visible; any other state
                // hides both.
                viewModel.aiSearchState.collect { state ->
                    when (state) {
                        IconTarget.Search -> showSearchMenu(menuItemSearch, menuItemSort)
                        IconTarget.Sort -> showSortMenu(menuItemSearch, menuItemSort)
                        else -> hideSearchAndSort(menuItemSearch, menuItemSort)
                    }
                }
            }
        }
    }

    private fun applyState(
        state: IconTarget?,
        fileListAdapter: FileListCursorAdapter,
        aiSearchTooltip: AiSearchTooltip
    ) {
        // Only IconsTooltip turns AI search on and passes its extensions to the adapter. Every
        // other state clears them and dismisses the tooltip, so the tooltip never outlives the
        // state that allowed it.
        when (state) {
            is IconTarget.IconsTooltip -> {
                fileListAdapter.setAiSearchEnabled(true)
                fileListAdapter.setSearchExtensions(state.extensions)
            }
            else -> {
                fileListAdapter.setAiSearchEnabled(false)
                fileListAdapter.setSearchExtensions(emptySet())
                aiSearchTooltip.dismiss()
            }
        }
    }

    private fun hideSearchAndSort(menuItemSearch: MenuItem?, menuItemSort: MenuItem?) {
        menuItemSearch?.isVisible = false
        menuItemSort?.isVisible = false
    }

    private fun showSortMenu(menuItemSearch: MenuItem?, menuItemSort: MenuItem?) {
        menuItemSort?.isVisible = true
        menuItemSearch?.isVisible = false
    }

    private fun showSearchMenu(menuItemSearch: MenuItem?, menuItemSort: MenuItem?) {
        menuItemSearch?.isVisible = true
        menuItemSort?.isVisible = false
    }

    private fun showTooltipOnFirstVisible(
        linearLayoutManager: LinearLayoutManager,
        aiSearchTooltip: AiSearchTooltip,
        fragment: FileListFragment,
        featureAiSearchTordelix: FeatureAiSearchTordelix,
    ) {
        // Visible positions are checked in order; for example, with first 3 and last 7, rows 3
        // through 7 are tried until one matches. With no visible rows both calls return -1, no
        // view is found at that position, and nothing is shown.
        val first = linearLayoutManager.findFirstVisibleItemPosition()
        val last = linearLayoutManager.findLastVisibleItemPosition()
        for (i in first..last) {
            val holder = linearLayoutManager.findViewByPosition(i) ?: continue
            // A row with no icon_search view gives null, which is handled the same way as a hidden
            // icon.
            val target = holder.findViewById<View>(R.id.icon_search).takeIf { it?.visibility == View.VISIBLE }

            if (target != null) {
                aiSearchTooltip.show(fragment.requireActivity(), target) {
                    showTordelixSheet(featureAiSearchTordelix, fragment)
                }
                // Stopping here means a single SHOW emission shows at most one tooltip.
                break
            }
        }
    }

    private fun showTordelixSheet(
        featureAiSearchTordelix: FeatureAiSearchTordelix,
        fragment: FileListFragment
    ) {
        // The child fragment manager ties the sheet to this fragment rather than to the activity.
        val fm = fragment.childFragmentManager
        featureAiSearchTordelix.show(fm, IconSpec.Tooltip)
    }
}
