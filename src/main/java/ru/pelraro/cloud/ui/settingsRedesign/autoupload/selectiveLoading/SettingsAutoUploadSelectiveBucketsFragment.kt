/*
 * Shows the buckets for selective auto-upload in a two-column grid, with a full-width description
 * header on top. The fragment inflates the layout, then onViewCreated connects a Groupie adapter
 * to the RecyclerView and collects the view model's statuses flow while the view's lifecycle is at
 * least started. Each emission hides the progress bar and replaces the whole list. On start, a
 * preference records that the screen has been opened.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.albums.SelectiveBucketsEmptyImageItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.launch
import menu.items2.SettingsDescription
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.utils.Preferences
import settings.items.SettingsInfoItem
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class SettingsAutoUploadSelectiveBucketsFragment : SelectiveBucketsBaseFragment() {

    companion object {
        fun newInstance() = SettingsAutoUploadSelectiveBucketsFragment()
    }

    private var progressBar: ProgressBar? = null
    private val viewModelLazy by viewModels<SettingsAutoUploadSelectiveBucketsViewModel>()
    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * recreated.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    @Inject lateinit var prefs: @JvmSuppressWildcards Provider<Preferences>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.settings_autoupload_selective_uploading_title)
        // Without this, onOptionsItemSelected would not receive the toolbar home button.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_item_selectable_buckets, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the home press as handled, after going back to the previous
                // screen.
                activity?.supportFragmentManager?.popBackStack()
                true
            }
            else -> false
        }
    }

    override fun onStart() {
        super.onStart()

        // Writes the flag only the first time, so later starts leave the preference untouched.
        if (!prefs().isSelectiveBucketsScreenOpened()) {
            prefs().setSelectiveBucketsScreenOpened(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.selectable_buckets_progress)
        val recyclerView = view.findViewById<RecyclerView>(R.id.selectable_buckets_list)
        val manager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null

        // The header and the empty-state item span the full row width
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is always the description header, because every list starts with it.
                // With no buckets, positions 0 and 1 both span 2. With three buckets, the header
                // fills one row, then the buckets fill rows of two and one.
                return if (position == 0) 2
                else if (adapter.getItem(position) is SelectiveBucketsEmptyImageItem) 2
                else 1
            }
        })

        // Stays visible until the flow's first emission.
        setProgressBarVisibility(true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModelLazy.statuses.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    setProgressBarVisibility(false)
                    // An empty list picks the empty-state title and is followed by the empty image
                    // item instead of buckets.
                    val descriptionText = if (it.isNotEmpty()) getString(R.string.description_selective_uploading_title)
                    else getString(R.string.settings_autoupload_selective_empty_title)
                    val description = SettingsDescription(descriptionText)

                    val result = mutableListOf<BindableItem<*>>(SettingsInfoItem(description))
                    if (it.isNotEmpty()) result.addAll(it)
                    else result.add(SelectiveBucketsEmptyImageItem())

                    // Groupie compares the new items with the current ones and applies only the
                    // differences.
                    adapter.update(result)
                }
        }
    }

    /**
     * Does nothing while progressBar is still null, before onViewCreated has run.
     */
    private fun setProgressBarVisibility(visibility: Boolean) {
        progressBar?.setVisible(visibility)
    }
}
