/*
 * Shows a two-column grid of device buckets on which the user turns auto-upload on or off for each
 * bucket, with a description header above it. When the view is created the fragment shows a
 * progress bar; onBucketsLoaded stores the bucket list and the set of enabled (id, name) pairs,
 * then builds bucketItems from them. bucketItems is the single list state: every toggle path maps
 * it to a new list and calls refreshList, which hides the progress bar and rebuilds all adapter
 * rows. A switch in a row goes through onBucketToggle to the sync service before the local state
 * is updated. An optional end button, set from the arguments read in onCreateView, opens the
 * success screen.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import theme2.AppTheme
import app.albums.SelectiveBucketsEmptyImageItem
import app.albums.SettingsAlbumItem
import menu.items2.SettingsAlbum
import menu.items2.SettingsDescription
import autoupload.successsaved.AutoUploadSuccessSavedFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import settings.items.SettingsInfoItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButton
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.utils.BundleUtils

class BlockingAutoUploadSelectiveBucketsFragment : BaseBlockingAutoUploadSelectiveBucketsFragment<BlockingAutoUploadSelectiveBucketsFragmentPresenter>(), SelectiveBucketsView {
    private var progressBar: ProgressBar? = null
    private var endSettingsButtonText: String? = null
    /**
     * Buckets that count as enabled, matched by the Long id in first; null is treated as no
     * enabled buckets.
     */
    private var bucketPairs: List<Pair<Long, String>>? = ArrayList()
    /**
     * Every bucket offered on the screen, in display order.
     */
    private var bucketsWithPaths: List<AutoUploadBucketWithPath?>? = ArrayList()
    /**
     * Current row state that refreshList renders; it is replaced as a whole and never changed in
     * place.
     */
    private var bucketItems: List<SettingsAlbum> = ArrayList()
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val preferences: Preferences = Preferences.getInstance()
    /**
     * Handed to every SettingsAlbumItem, so a switch in any row lands in applyBucketToggle.
     */
    private val onBucketToggle: (Long, String, Boolean) -> Unit = { bucketId, bucketName, isEnabled ->
        applyBucketToggle(bucketId, bucketName, isEnabled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before onViewCreated, because setupEndSettingsButton reads
        // endSettingsButtonText.
        arguments?.let { bundle ->
            endSettingsButtonText = bundle.getString(KEY_END_SETTINGS_BUTTON)
        }

        CloudServiceHelper.startSync()
        return inflater.inflate(R.layout.activity_blocking_autoupload_selective, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sets the flag only the first time; later visits skip the write.
        if (!preferences.isSelectiveBucketsScreenOpened()) {
            preferences.setSelectiveBucketsScreenOpened(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEndSettingsButton(view)
        progressBar = view.findViewById(R.id.progress_bar)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                onNavigateUp()
            }
        }
        initRv(view.findViewById(R.id.rv))


        // Stays visible until the first refreshList, normally the one after onBucketsLoaded.
        setProgressVisible(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.supportFragmentManager?.popBackStack()
                return true
            }
        }
        // Returning false lets other handlers process items other than home.
        return false
    }

    override fun onBucketSelected(bucketId: Long?) {
        toggleBucket(bucketId)
    }

    override fun onBucketsLoaded(
        bucketsIds: List<Long?>?,
        bucketsNames: List<String?>?,
        bucketsWithPaths: List<AutoUploadBucketWithPath?>?,
        buckets: List<Pair<Long, String>>?
    ) {
        // bucketsIds and bucketsNames are not stored; state comes only from the pairs and the path
        // list.
        bucketPairs = buckets
        this.bucketsWithPaths = bucketsWithPaths
        loadBucketItems()
    }

    override fun onBucketToggled(bucketId: Long?) {
        toggleBucket(bucketId)
    }

    private fun initRv(rv: RecyclerView) {
        val layoutManager = GridLayoutManager(rv.context, SPAN_COUNT)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        // With no animator, rebuilding the whole list runs no change animations.
        rv.itemAnimator = null

        // The header and the empty-state placeholder take the whole row
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: with 3 buckets, position 0 fills a row, positions 1 and 2 share the
                // next row, and position 3 sits alone.
                val isFullSpan =
                    position == 0 ||
                        adapter.G(position) is SelectiveBucketsEmptyImageItem
                return if (isFullSpan) SPAN_COUNT else 1
            }
        })
    }

    private fun loadBucketItems() {
        // Elements must be non-null, because the !! throws on a null entry.
        val items = bucketsWithPaths?.map { bucketData ->
            SettingsAlbum(
                bucketId = bucketData!!.bucketId,
                bucketPath = bucketData.path,
                isEnabled = isBucketEnabled(bucketData),
                bucketName = bucketData.bucketName
            )
        } ?: run {
            bucketItems = ArrayList()
            refreshList()
            return
        }
        bucketItems = items
        refreshList()
    }

    private fun isBucketEnabled(bucketData: AutoUploadBucketWithPath): Boolean {
        // Example: pairs [(5, "Camera")] give true for bucket 5 and false for bucket 7.
        return bucketPairs?.any { it.first == bucketData.bucketId } ?: false
    }

    private fun toggleBucket(bucketId: Long?) {
        bucketItems = bucketItems.map { bucket ->
            if (bucketId != null && bucket.bucketId == bucketId) {
                bucket.copy(isEnabled = !bucket.isEnabled)
            } else {
                bucket
            }
        }
        refreshList()
    }

    private fun applyBucketToggle(bucketId: Long, bucketName: String, isEnabled: Boolean) {
        // Enabling notifies, starts a sync for that bucket and then a general sync; disabling
        // cancels the bucket's operation first; in both cases the local row is updated last.
        if (isEnabled) {
            CloudServiceHelper.notifyLongEvent(bucketId, bucketName)
            CloudServiceHelper.startNewAutoUploadedBucketSync(bucketId)
            CloudServiceHelper.startSync()
            setBucketEnabled(bucketId, true)
        } else {
            CloudServiceHelper.cancelOperation(bucketId)
            CloudServiceHelper.startSync()
            setBucketEnabled(bucketId, false)
        }
    }

    private fun onNavigateUp() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun refreshList() {
        setProgressVisible(false)

        // The hint title goes with a filled list and the other title with the empty placeholder.
        val titleText = if (bucketItems.isNotEmpty()) {
            getString(R.string.blocking_autoupload_bucket_selection_title_hint)
        } else {
            getString(R.string.blocking_autoupload_bucket_selection_title)
        }

        val items = mutableListOf<BindableItem<*>>()
        // The header is always added first, which is what lets the span lookup treat position 0 as
        // full width.
        items.add(SettingsInfoItem(SettingsDescription(titleText)))
        if (bucketItems.isNotEmpty()) {
            items.addAll(
                bucketItems.map { bucket ->
                    SettingsAlbumItem(bucket, onBucketToggle)
                }
            )
        } else {
            items.add(SelectiveBucketsEmptyImageItem())
        }

        adapter.X(items)
    }

    private fun setBucketEnabled(bucketId: Long, isEnabled: Boolean) {
        bucketItems = bucketItems.map { bucket ->
            if (bucket.bucketId == bucketId) {
                // Sets the value directly rather than flipping it, so repeated calls with the same
                // value change nothing.
                bucket.copy(isEnabled = isEnabled)
            } else {
                bucket
            }
        }
        refreshList()
    }

    private fun setProgressVisible(visibility: Boolean) {
        (progressBar)?.setVisible(visibility)
    }

    private fun setupEndSettingsButton(view: View) {
        // With no text from the arguments, the compose view is left as the layout defines it.
        val buttonText = endSettingsButtonText ?: return
        view.findViewById<ComposeView>(R.id.compose_view_end_settings).apply {
            visibility = View.VISIBLE
            setContent {
                AppTheme {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("END_SETTING_ROOT_TEST_TAG")
                    ) {
                        CloudTextButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("END_SETTING_BUTTON_TEST_TAG"),
                            text = buttonText,
                            onClick = { openNextScreen() }
                        )
                    }
                }
            }
        }
    }

    private fun openNextScreen() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            // Replaces the contents of autoupload_content and adds the step to the back stack
            // under the fragment's class name, so Back returns to this list.
            replace(R.id.autoupload_content, AutoUploadSuccessSavedFragment())
            addToBackStack(AutoUploadSuccessSavedFragment::class.qualifiedName)
            commit()
        }
    }

    companion object {
        private const val SPAN_COUNT = 2
        private const val KEY_END_SETTINGS_BUTTON = "KEY_END_SETTINGS_BUTTON"

        /**
         * A null endSettingsButtonText creates the screen without the end button.
         */
        fun newInstance(endSettingsButtonText: String?): BlockingAutoUploadSelectiveBucketsFragment {
            return BlockingAutoUploadSelectiveBucketsFragment().apply {
                arguments = BundleUtils.bundleOf(
                    KEY_END_SETTINGS_BUTTON to endSettingsButtonText
                )
            }
        }
    }
}
