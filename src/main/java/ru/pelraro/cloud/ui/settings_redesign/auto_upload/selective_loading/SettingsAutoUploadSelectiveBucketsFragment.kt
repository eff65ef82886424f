/*
 * Lists buckets for selective auto upload, with a selection state on each row. onCreateView asks
 * CloudFaceTasks for buckets, and the answer comes back through onBucketsLoaded. That callback
 * stores the selected id/name pairs and the bucket data, and loadBucketItems turns them into
 * BucketItem rows. When a row is toggled, onBucketStateChanged updates the selection in
 * CloudFaceTasks, asks for buckets again and marks the row LOADING. bucketItems is the shared
 * state: every path assigns a new list to it and then calls rebuildList, which gives the adapter a
 * header plus either the bucket list or an empty state.
 */
package ru.pelraro.cloud.ui.settings_redesign.auto_upload.selective_loading

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem

import dk.BucketItemBinder
import dk.BucketListItem
import dk.EmptyStateItem

import ek.SelectionStateMapper

import fk.BucketItem
import fk.BucketSection
import com.vk.superapp.api.dto.app.catalog.SectionHeader

import gk.HeaderItem

import java.util.ArrayList

import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseFragment
import ru.pelraro.cloud.library.extensions.view.changeVisibility
import ru.pelraro.cloud.service.CloudFaceTasks
import ru.pelraro.cloud.ui.settings_redesign.models.SettingsAlbumSelectionState
import ru.pelraro.cloud.utils.BucketData
import ru.pelraro.cloud.utils.CloudSettings

class SettingsAutoUploadSelectiveBucketsFragment : BaseFragment<Any>(), AutoUploadChecker {
    companion object {
        fun newInstance(): SettingsAutoUploadSelectiveBucketsFragment {
            return SettingsAutoUploadSelectiveBucketsFragment()
        }
    }

    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val prefs = CloudSettings.getInstance()

    private var progressBar: ProgressBar? = null

    /**
     * Selected buckets as id/name pairs, replaced on each onBucketsLoaded; null counts as nothing
     * selected.
     */
    private var bucketPairs: List<Pair<Long, String>>? = ArrayList()
    private var buckets: List<BucketData>? = ArrayList()
    private var bucketItems: List<BucketItem> = ArrayList()

    /**
     * A null bucketId and any state other than SELECTED or NOT_SELECTED are ignored. Both handled
     * states ask for buckets again, and the next onBucketsLoaded rebuilds every row's state from
     * fresh selection data, replacing the LOADING state.
     */
    private val onBucketStateChanged: (
        bucketId: Long?,
        bucketName: String,
        newState: SettingsAlbumSelectionState
    ) -> Unit = { bucketId, bucketName, newState ->
        when (newState) {
            SettingsAlbumSelectionState.NOT_SELECTED -> bucketId?.let {
                CloudFaceTasks.removeSelectedBucket(it)
                CloudFaceTasks.requestBuckets()
                notifyBucketChanged(bucketId)
            }
            SettingsAlbumSelectionState.SELECTED -> bucketId?.let {
                CloudFaceTasks.addSelectedBucket(it, bucketName)
                CloudFaceTasks.startBucketUpload(it)
                CloudFaceTasks.requestBuckets()
                notifyBucketChanged(bucketId)
            }
            else -> {}
        }
    }

    private fun isBucketSelected(it: BucketData): Boolean {
        // Matching uses the id only and ignores the name. For example, pairs [(5, "A")] and a
        // bucket with id 5 give true, and a null pair list gives false.
        return bucketPairs?.any { bucketPair ->
            bucketPair.first != null && bucketPair.first == it.id
        } ?: false
    }

    private fun notifyBucketChanged(
        bucketId: Long?
    ) {
        // Only rows whose id equals bucketId are forced to LOADING. Because == works on nullable
        // values, a null bucketId matches only rows whose id is null.
        val newList = bucketItems.map { item ->
            if (item.id == bucketId) {
                BucketItem(
                    item.id,
                    item.name,
                    SettingsAlbumSelectionState.LOADING,
                    item.path
                )
            } else item
        }
        bucketItems = newList.toList()
        rebuildList()
    }

    private fun rebuildList() {
        // The progress bar is hidden on every rebuild, so the first data arrival hides the spinner
        // shown in onViewCreated.
        setProgressVisible(false)
        val text = getString(
            if (bucketItems.isEmpty())
                R.string.settings_empty_selective_upload_description
            else
                R.string.settings_selective_upload_description
        )
        val sectionHeader = SectionHeader(text)
        val sectionHeaderItem = HeaderItem(
            sectionHeader
        )
        // The header is always first. It is followed by exactly one of the bucket list or the
        // empty state, so the adapter receives two items, and the header text also depends on
        // whether bucketItems is empty.
        val sections = mutableListOf<BindableItem<*>>(sectionHeaderItem)
        if (bucketItems.isNotEmpty()) {
            val binders = bucketItems.map { item ->
                BucketItemBinder(
                    item,
                    onBucketStateChanged
                )
            }
            val section = BucketSection(binders, 0L)
            val bucketListItem = BucketListItem(
                section
            )
            sections.add(bucketListItem)
        } else {
            sections.add(EmptyStateItem())
        }
        adapter.O(sections)
    }

    private fun setBucketLoading(bucketId: Long?) {
        // Unlike notifyBucketChanged, which always sets LOADING, this moves the matching row to
        // whatever SelectionStateMapper.nextState returns for its current state.
        bucketItems = bucketItems.map { item ->
            if (item.id == bucketId) {
                BucketItem(
                    item.id,
                    item.name,
                    SelectionStateMapper.nextState(item.state),
                    item.path
                )
            } else item
        }.toMutableList()
        rebuildList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity?)?.supportActionBar?.A(R.string.settings_selective_upload_title)
        setHasOptionsMenu(true)
        // The bucket request is made before the view exists; progressBar is still null then, and
        // setProgressVisible tolerates that through its safe call.
        CloudFaceTasks.requestBuckets()
        return inflater.inflate(R.layout.fragment_settings_default_container_small_paddings, container, false)
    }

    override fun onBucketAdded(bucketId: Long?) {
        setBucketLoading(bucketId = bucketId)
    }

    override fun onBucketRemoved(bucketId: Long?) {
        setBucketLoading(bucketId = bucketId)
    }

    override fun onBucketsLoaded(
        bucketIdArray: List<Long>?,
        bucketNameArray: List<String>?,
        bucketsData: List<BucketData>?,
        currentBucketPairs: List<Pair<Long, String>>?
    ) {
        bucketPairs = currentBucketPairs
        buckets = bucketsData
        loadBucketItems()
    }

    private fun setProgressVisible(isVisible: Boolean) {
        progressBar?.changeVisibility(isVisible)
    }

    private fun loadBucketItems() {
        // Null bucket data produces an empty list, which leads rebuildList to show the empty-state
        // description and item.
        bucketItems = buckets?.map {
            val isSelected = isBucketSelected(it)
            BucketItem(
                it.id,
                it.name,
                SelectionStateMapper.fromSelection(isSelected),
                it.path
            )
        }?.toMutableList() ?: ArrayList()
        rebuildList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow is handled here and returns true; every other item returns false
            // without calling super.
            activity?.supportFragmentManager?.h1()
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // The opened flag is written only when it is not already set, so later starts leave the
        // preference untouched.
        if (!prefs.isSelectiveUploadOpened()) {
            prefs.setSelectiveUploadOpened(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.progress_bar)

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@SettingsAutoUploadSelectiveBucketsFragment.adapter
            itemAnimator = null
        }

        // The spinner stays visible until the first rebuildList, triggered by loaded bucket data,
        // hides it.
        setProgressVisible(true)
    }
}
