/*
 * Shows a settings screen of five notification switches in four sections of a RecyclerView, and
 * applies each switch change. onCreateView sets the action bar title and inflates the container,
 * then onViewCreated attaches the Groupie adapter and fills it from buildItems, which reads each
 * switch's checked state from CloudSettings. Every switch reports through one shared listener,
 * which sends the old and new state to analytics and then dispatches by type. Download and upload
 * flags are written to CloudSettings and broadcast on the EventBus, the mail counter flag is only
 * stored, and discounts and stories go to the view model with the device's Android ID.
 */
package ru.pelraro.cloud.ui.settings_redesign.notifications

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import settingsmodels.OptionsList
import settingsmodels.SettingsTumblerItem
import settingsitems.SettingsTumblerType
import settingsitems.TumblerGroupItem
import settingsitems.OptionsSection
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.service.events.DownloadSettingChangedEvent
import ru.pelraro.cloud.service.events.EventBus
import ru.pelraro.cloud.service.events.UploadSettingChangedEvent
import ru.pelraro.cloud.ui.settings_redesign.models.notifications.NotificationsTumblerType
import ru.pelraro.cloud.ui.settings_redesign.models.notifications.NotificationsType
import ru.pelraro.cloud.utils.CloudSettings

class SettingsPushNotificationsFragment : AutoUploadChecker() {

    companion object {
        /**
         * Takes no arguments, because the screen reads all of its state from CloudSettings.
         */
        @JvmStatic
        fun newInstance(): SettingsPushNotificationsFragment {
            return SettingsPushNotificationsFragment()
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes and is used
     * only for the discounts and stories subscriptions.
     */
    private val viewModel by viewModels<SettingsPushNotificationsViewModel>()

    /**
     * Created together with the fragment rather than the view, so the same adapter is attached
     * again each time onViewCreated runs.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Source of the initial switch states in buildItems and the store that the download, upload
     * and mail counter toggles write to.
     */
    private val settings = CloudSettings.getInstance()

    // Reports the switch to analytics and applies the new state of the toggled setting
    private val tumblerListener: (type: SettingsTumblerType, state: Boolean) -> Unit = { type, state ->
        when (type as NotificationsTumblerType) {
            // The cast assumes every item uses a NotificationsTumblerType, and the empty else
            // branch ignores any value not listed here. Each branch sends analytics before
            // applying the change.
            NotificationsTumblerType.FILES_DOWNLOAD -> {
                trackTumblerSwitch(NotificationsTumblerType.FILES_DOWNLOAD.title, state)
                toggleFilesDownload(state)
            }
            NotificationsTumblerType.FILES_UPLOAD -> {
                trackTumblerSwitch(NotificationsTumblerType.FILES_UPLOAD.title, state)
                toggleFilesUpload(state)
            }
            NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS -> {
                trackTumblerSwitch(NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS.title, state)
                toggleDiscounts(state)
            }
            NotificationsTumblerType.STORIES -> {
                trackTumblerSwitch(NotificationsTumblerType.STORIES.title, state)
                toggleStories(state)
            }
            NotificationsTumblerType.MAIL_COUNTER -> {
                trackTumblerSwitch(NotificationsTumblerType.MAIL_COUNTER.title, state)
                toggleMailCounter(state)
            }
            else -> {
            }
        }
    }

    /**
     * Download and upload share the first section, and the other three switches get one section
     * each. Checked states are read at build time, so the list shows whatever CloudSettings holds
     * at that moment.
     */
    private fun buildItems(): List<BindableItem<*>> {
        return mutableListOf<BindableItem<*>>().apply {
            add(
                OptionsSection(OptionsList(
                    listOf(
                        TumblerGroupItem(
                            SettingsTumblerItem(
                                title = getString(NotificationsTumblerType.FILES_DOWNLOAD.title),
                                isChecked = settings.isFilesDownloadEnabled(),
                                tumblerType = NotificationsTumblerType.FILES_DOWNLOAD
                            ),
                            tumblerListener
                        ),
                        TumblerGroupItem(
                            SettingsTumblerItem(
                                title = getString(NotificationsTumblerType.FILES_UPLOAD.title),
                                isChecked = settings.isFilesUploadEnabled(),
                                tumblerType = NotificationsTumblerType.FILES_UPLOAD
                            ),
                            tumblerListener
                        ),
                    )))
            )

            add(
                OptionsSection(OptionsList(
                    listOf(TumblerGroupItem(
                        SettingsTumblerItem(
                            title = getString(NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS.title),
                            isChecked = settings.isDiscountsEnabled(),
                            tumblerType = NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS
                        ),
                        tumblerListener
                    ))))
            )

            add(
                OptionsSection(OptionsList(
                    listOf(
                        TumblerGroupItem(
                            SettingsTumblerItem(
                                title = getString(NotificationsTumblerType.STORIES.title),
                                isChecked = settings.isStoriesEnabled(),
                                tumblerType = NotificationsTumblerType.STORIES
                            ),
                            tumblerListener
                        )
                    )))
            )

            add(
                OptionsSection(OptionsList(
                    listOf(
                        TumblerGroupItem(
                            SettingsTumblerItem(
                                title = getString(NotificationsTumblerType.MAIL_COUNTER.title),
                                isChecked = settings.isMailCounterEnabled(),
                                tumblerType = NotificationsTumblerType.MAIL_COUNTER
                            ),
                            tumblerListener
                        )
                    )))
            )
        }
    }

    /**
     * GroupAdapter.update diffs the new groups against the current ones instead of replacing the
     * whole list.
     */
    private fun updateItems() {
        adapter.update(buildItems())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity?)?.let {
            // The title is set only when the host is an AppCompatActivity with a support action
            // bar. If the host is some other activity, the cast throws.
            it.supportActionBar?.setTitle(R.string.settings_notification_fragment_title)
        }
        // Without this call, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings_default_container, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home pops the host activity's back stack. Any other item returns false so that it can be
        // handled elsewhere.
        if (item.itemId == android.R.id.home) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@SettingsPushNotificationsFragment.adapter
            // No animator, so rebinding items through update does not animate the switches.
            itemAnimator = null
        }

        updateItems()
    }

    private fun trackTumblerSwitch(tumblerNameResId: Int, enabled: Boolean) {
        val tumblerName = resources.getString(tumblerNameResId)
        // The old state is taken as the opposite of the new one. For example, turning a switch on
        // sends the resolved title, "false" and "true".
        AnalyticsEvents.events.sendTumblerSwitch(tumblerName, (!enabled).toString(), enabled.toString())
    }

    private fun toggleDiscounts(enabled: Boolean) {
        // Nothing is compared locally first, so every toggle triggers a resubscribe request with
        // the flag, the type and the Android ID read from Settings.Secure.
        viewModel.resubscribe(
            enable = enabled,
            notificationType = NotificationsType.DISCOUNTS_AND_PROMOTIONS,
            deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        )
    }

    private fun toggleFilesDownload(enabled: Boolean) {
        // The write happens only when the stored value differs. Toggling to the current state
        // sends no event and no setting analytics, although the listener has already sent its
        // tumbler analytics.
        if (settings.isFilesDownloadEnabled() != enabled) {
            settings.setFilesDownloadEnabled(enabled)
            // The new state is broadcast so that other components can react to the change, and it
            // is then tracked under the "download" key.
            EventBus.send(DownloadSettingChangedEvent(enabled))
            Analytics.getInstance().trackSetting("download", enabled)
        }
    }

    private fun toggleMailCounter(enabled: Boolean) {
        // The flag is only stored; no event is sent and no setting analytics are tracked.
        if (settings.isMailCounterEnabled() != enabled) {
            settings.setMailCounterEnabled(enabled)
        }
    }

    private fun toggleStories(enabled: Boolean) {
        // Same path as toggleDiscounts, but with the STORIES notification type.
        viewModel.resubscribe(
            enable = enabled,
            notificationType = NotificationsType.STORIES,
            deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        )
    }

    private fun toggleFilesUpload(enabled: Boolean) {
        // Mirrors toggleFilesDownload, but sends an UploadSettingChangedEvent and tracks under the
        // "upload" key.
        if (settings.isFilesUploadEnabled() != enabled) {
            settings.setFilesUploadEnabled(enabled)
            EventBus.send(UploadSettingChangedEvent(enabled))
            Analytics.getInstance().trackSetting("upload", enabled)
        }
    }
}
