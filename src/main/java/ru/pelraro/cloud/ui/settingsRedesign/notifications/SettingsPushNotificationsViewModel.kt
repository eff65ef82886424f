/*
 * Keeps push-notification tags in step with the remote device info, the local notification toggles
 * and the push resubscription service. updatePushTagsFromRemoteDeviceInfo fetches tags on the IO
 * dispatcher and hands them to applyRemoteTags. applyRemoteTags mirrors them into the Stories and
 * promotions toggles, then resubscribes with NONE. pushNotificationsResubscribe edits the
 * FeatureFlags tag list for one notification group, sends it, and stores that group's toggle only
 * after success. Both public methods launch in viewModelScope, so pending work stops when the
 * ViewModel is cleared.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.pushes.token.data.PushNotificationsRepository
import ru.pelraro.cloud.pushes.token.domain.CombinedPushResubscriber
import ru.pelraro.cloud.ui.settingsRedesign.models.notifications.NotificationsType
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.CloudSettings
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class SettingsPushNotificationsViewModel @Inject constructor(
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val pushResubscriber: CombinedPushResubscriber
) : ViewModel() {

    private val preferences: Preferences = Preferences.getInstance()

    /**
     * Either tag of a pair turns its toggle on: ["StoriesV2"] sets stories true and promotions
     * false. A null list leaves both toggles as they were, but features are still reset and a
     * resubscribe still runs.
     */
    private fun applyRemoteTags(remoteTagsList: List<String>?) {
        CloudLogger.cLogD(clazz = "SETTINGS_PUSH_NOTIFICATIONS".javaClass, force = true) {
            "getPushTagsFromDeviceInfo success, " +
                "remoteTagsList: $remoteTagsList"
        }
        // Runs before the resubscribe below, which reads its tags from FeatureFlags.getFeatures().
        FeatureFlags.resetFeatures()
        remoteTagsList?.let {
            if (it.contains("Stories") || it.contains("StoriesV2")) {
                preferences.setStoriesNotificationEnabled(true)
            } else {
                preferences.setStoriesNotificationEnabled(false)
            }
            if (it.contains("PromoSubscription") || it.contains("UniversalPromo")) {
                CloudSettings.getInstance().setDiscountsAndPromotionsEnabled(true)
            } else {
                CloudSettings.getInstance().setDiscountsAndPromotionsEnabled(false)
            }
        }
        pushNotificationsResubscribe(notificationsType = NotificationsType.NONE)
    }

    /**
     * enabled only matters for the two group types; with NONE the current feature list is sent
     * unchanged and no toggle is written.
     */
    fun pushNotificationsResubscribe(
        enabled:Boolean = true,
        notificationsType: NotificationsType) {
        // The cast lets the group's tags be added or removed before sending; a null result skips
        // every edit and null is passed as pushTags.
        val tagsList = FeatureFlags.getFeatures() as MutableList<String>?

        when (notificationsType) {
            NotificationsType.DISCOUNTS_AND_PROMOTIONS -> {
                if (enabled) {
                    // add the group only when none of its tags is present yet
                    tagsList?.intersect(FeatureFlags.promoFeatures)?.let {
                        if (it.isEmpty()) {
                            tagsList.addAll(FeatureFlags.promoFeatures)
                        }
                    }
                } else {
                    // Disabling drops every tag of the promo group, even if only some were
                    // present.
                    tagsList?.removeAll {
                        FeatureFlags.promoFeatures.contains(it)
                    }
                }
            }

            NotificationsType.STORIES -> {
                if (enabled) {
                    // Same rule as promotions: the stories group is added whole only when none of
                    // its tags is in the list yet.
                    tagsList?.intersect(FeatureFlags.storiesFeatures)?.let {
                        if (it.isEmpty()) {
                            tagsList.addAll(FeatureFlags.storiesFeatures)
                        }
                    }
                } else {
                    tagsList?.removeAll {
                        FeatureFlags.storiesFeatures.contains(it)
                    }
                }
            }
            else -> {

            }
        }

        // Toggles are written only inside onSuccess, so a failed resubscribe leaves the stored
        // setting as it was.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                pushResubscriber
                    .resubscribe(
                        source = "notification_settings",
                        pushTags = tagsList
                    )
                    .onFailure {
                        CloudLogger.cLogE(it) { "pushNotificationsResubscribe" }
                    }.onSuccess {
                        when (notificationsType) {
                            NotificationsType.DISCOUNTS_AND_PROMOTIONS -> {
                                CloudSettings.getInstance().setDiscountsAndPromotionsEnabled(enabled)
                            }
                            NotificationsType.STORIES -> {
                                preferences.setStoriesNotificationEnabled(enabled)
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    fun updatePushTagsFromRemoteDeviceInfo(deviceId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                pushNotificationsRepository.getPushTagsFromDeviceInfo(deviceId)
                    .onFailure {
                        CloudLogger.cLogE(it) {
                            "SETTINGS_PUSH_NOTIFICATIONS update push tags error"
                        }
                        // A failed fetch still resubscribes with the current features, without
                        // touching either toggle.
                        pushNotificationsResubscribe(notificationsType = NotificationsType.NONE)
                    }
                    .onSuccess {
                        applyRemoteTags(it)
                    }
            }
        }
    }

    companion object

}
