/*
 * Shows a settings screen of push-notification switches and sends each switch change to local
 * preferences or to a server resubscription. buildScreenItems combines the current permission
 * state with saved preferences into four sections, and refreshAdapter hands them to a Groupie
 * adapter. A switch change enters onSettingsTumblerSwitched. For a permission-gated tumbler
 * without the permission, it first requests the permission and continues in onPermissionResult.
 * Otherwise applyTumblerState logs analytics and then applies the change.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.EnabledEvent
import ru.pelraro.cloud.service.events.VisibleEvent
import ru.pelraro.cloud.ui.settingsRedesign.models.notifications.NotificationsTumblerType
import ru.pelraro.cloud.ui.settingsRedesign.models.notifications.NotificationsType
import ru.pelraro.cloud.utils.Preferences
import settings.items.SettingsSectionsContainerItem
import settings.items.SettingsTumblerItem
import menu.items2.SettingsSectionContainer
import menu.items2.SettingsTumbler
import menu.items2.SettingsTumblerId
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.PermissionState
import team.vk.cloud.core.permissions.delegates.areAllGranted

class SettingsPushNotificationsFragment : Hilt_SettingsPushNotificationsFragment() {

    @Inject
    lateinit var notificationsPermissionDelegate: NotificationsPermissionDelegate

    /**
     * One adapter instance lives for the whole fragment, so every rebuild goes through Groupie's
     * update, which diffs the new item list against the old one.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * The same preferences object is read when the list is built and written by the download,
     * upload and mail counter setters.
     */
    private val preferences = Preferences.getInstance()

    private val viewModel: SettingsPushNotificationsViewModel by viewModels()

    private fun buildScreenItems(): List<BindableItem<*>> {
        // Checked once per build. Without the permission, every gated tumbler is drawn unchecked
        // whatever is stored. For example, a stored download value of true with no permission
        // still shows the switch off.
        val hasPermission = notificationsPermissionDelegate.allPermissionsGranted(requireActivity())

        // Each tumbler carries its type as the id passed back to onSettingsTumblerSwitched, and
        // its label comes from that type's string resource.
        fun makeTumbler(type: NotificationsTumblerType, isChecked: Boolean) =
            SettingsTumblerItem(SettingsTumbler(getString(type.title), isChecked, type = type), this::onSettingsTumblerSwitched)
        val filesSection = SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    makeTumbler(NotificationsTumblerType.FILES_DOWNLOAD, hasPermission && preferences.isDownloadNotificationsEnabled()),
                    makeTumbler(NotificationsTumblerType.FILES_UPLOAD, hasPermission && preferences.isUploadNotificationsEnabled())
                )
            )
        )

        val promotionsBlock = SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    makeTumbler(NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS, hasPermission && preferences.isDiscountsNotificationsEnabled())
                )
            )
        )

        val storiesBlock = SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    makeTumbler(NotificationsTumblerType.STORIES, hasPermission && preferences.isStoriesNotificationEnabled())
                )
            )
        )

        // The mail counter does not depend on the notifications permission
        val mailBlock = SettingsSectionsContainerItem(
            SettingsSectionContainer(
                listOf(
                    makeTumbler(NotificationsTumblerType.MAIL_COUNTER, preferences.isMailCounterNotificationsEnabled())
                )
            )
        )

        // The order of this list is the order of the sections on screen.
        return listOf(filesSection, promotionsBlock, storiesBlock, mailBlock)
    }

    /**
     * Any id other than these five matches no branch and does nothing. Each branch logs the change
     * before applying it.
     */
    private fun applyTumblerState(tumblerType: SettingsTumblerId, tumblerState: Boolean) {
        when (tumblerType) {
            NotificationsTumblerType.FILES_DOWNLOAD -> {
                trackTumblerChange(NotificationsTumblerType.FILES_DOWNLOAD.title, tumblerState)
                setDownloadEnabled(tumblerState)
            }

            NotificationsTumblerType.FILES_UPLOAD -> {
                trackTumblerChange(NotificationsTumblerType.FILES_UPLOAD.title, tumblerState)
                setUploadEnabled(tumblerState)
            }

            NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS -> {
                trackTumblerChange(NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS.title, tumblerState)
                setDiscountsAndPromotionsEnabled(tumblerState)
            }

            NotificationsTumblerType.STORIES -> {
                trackTumblerChange(NotificationsTumblerType.STORIES.title, tumblerState)
                setStoriesEnabled(tumblerState)
            }

            NotificationsTumblerType.MAIL_COUNTER -> {
                trackTumblerChange(NotificationsTumblerType.MAIL_COUNTER.title, tumblerState)
                setMailCounterEnabled(tumblerState)
            }
        }
    }

    private fun onSettingsTumblerSwitched(
        settingsTumblerType: SettingsTumblerId,
        tumblerState: Boolean
    ) {
        val hasPermission = notificationsPermissionDelegate.allPermissionsGranted(requireActivity())
        // MAIL_COUNTER is not in the gated set, so it is applied at once even without the
        // permission. In the else branch, ids that are not NotificationsTumblerType are ignored.
        if (!hasPermission && settingsTumblerType in tumblerTypesWithPermission) {
            // The listener captures the requested tumbler and state so the change can be replayed
            // once the user answers. forceRationale comes from the delegate's own rationale check.
            notificationsPermissionDelegate.requestPermissions(
                forceRationale = notificationsPermissionDelegate.shouldShowAllRationale(requireActivity()),
                resultListener = { states, requestCode ->
                    onPermissionResult(settingsTumblerType, tumblerState, states, requestCode)
                }
            )
        } else {
            (settingsTumblerType as? NotificationsTumblerType)?.let { applyTumblerState(it, tumblerState) }
        }
    }

    private fun onPermissionResult(
        settingsTumblerType: SettingsTumblerId,
        tumblerState: Boolean,
        states: Collection<PermissionState>,
        requestCode: Int
    ) {
        // On a grant the change is applied first and the list is rebuilt afterwards. On a denial
        // only the rebuild happens, and since hasPermission is still false, the switch the user
        // flipped returns to unchecked.
        if (states.areAllGranted) {
            applyTumblerState(settingsTumblerType, tumblerState)
            refreshAdapter()
        } else {
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        adapter.update(buildScreenItems())
    }

    private fun trackTumblerChange(
        @StringRes tumblerNameResId: Int,
        currentTumblerState: Boolean
    ) {
        // Sends the label plus the previous and new states, where previous is the negation of new.
        // Switching on logs "false" then "true".
        NavigationAnalytics.logNotificationTumblers(
            resources.getString(tumblerNameResId),
            (!currentTumblerState).toString(),
            currentTumblerState.toString()
        )
    }

    private fun setDiscountsAndPromotionsEnabled(state: Boolean) {
        // Discounts and stories are not written to preferences here. The view model is asked to
        // resubscribe for that notification type instead.
        viewModel.pushNotificationsResubscribe(state, NotificationsType.DISCOUNTS_AND_PROMOTIONS)
    }

    private fun setDownloadEnabled(state: Boolean) {
        // Acting only on an actual change means repeated taps with the same value post no
        // duplicate sticky event and no analytics.
        if (preferences.isDownloadNotificationsEnabled() != state) {
            preferences.setDownloadNotificationsEnabled(state)
            // A sticky event stays available to subscribers that register after it was posted.
            AppEventsController.postStickyOn(EnabledEvent(state))
            Analytics.getInstance().trackPushSettingChange("download", state)
        }
    }

    private fun setMailCounterEnabled(state: Boolean) {
        // The mail counter only updates its preference and posts no event or analytics.
        if (preferences.isMailCounterNotificationsEnabled() != state) {
            preferences.setMailCounterNotificationsEnabled(state)
        }
    }

    private fun setStoriesEnabled(state: Boolean) {
        viewModel.pushNotificationsResubscribe(state, NotificationsType.STORIES)
    }

    private fun setUploadEnabled(state: Boolean) {
        if (preferences.isUploadNotificationsEnabled() != state) {
            preferences.setUploadNotificationsEnabled(state)
            // Upload posts VisibleEvent, whereas download posts EnabledEvent.
            AppEventsController.postStickyOn(VisibleEvent(state))
            Analytics.getInstance().trackPushSettingChange("upload", state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.settings_push_title)
        // Needed so the home button press reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings_discounts_and_promotions, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home pops this fragment off the back stack. Other items return false so that other
        // handlers can process them.
        return if (item.itemId == android.R.id.home) {
            activity?.supportFragmentManager?.popBackStack()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvCrossPromoSettings).apply {
            adapter = this@SettingsPushNotificationsFragment.adapter
            // With no item animator, rows rebuilt after a permission result change without
            // animation.
            itemAnimator = null
        }
        // The first build happens before the delegate is attached, and it only reads the
        // permission state.
        refreshAdapter()
        // Attaches the delegate to the activity's result registry and this fragment's lifecycle,
        // which requestPermissions uses later.
        notificationsPermissionDelegate.attach(requireActivity().activityResultRegistry, lifecycle, parentFragmentManager)
    }

    companion object {
        /**
         * Tumblers whose change requires the notifications permission. MAIL_COUNTER is
         * deliberately left out.
         */
        private val tumblerTypesWithPermission = setOf(
            NotificationsTumblerType.FILES_DOWNLOAD,
            NotificationsTumblerType.FILES_UPLOAD,
            NotificationsTumblerType.DISCOUNTS_AND_PROMOTIONS,
            NotificationsTumblerType.STORIES
        )

        /**
         * Takes no arguments, so the fragment needs no bundle.
         */
        @JvmStatic
        fun newInstance(): SettingsPushNotificationsFragment = SettingsPushNotificationsFragment()
    }
}
