/*
 * Keeps the device's push subscription tags and the stored Stories and Discounts settings in step
 * with the backend. Construction starts a Firebase token request. A one-shot latch holds both
 * network paths until that request completes, so each request carries whatever token was obtained.
 * Changing a setting edits the shared tag list from PushTags, sends the whole list with device and
 * account data, and saves the new setting once the repository emits. The remote sync reads the
 * device's tags, sets both settings from them, then resends the list.
 */
package ru.pelraro.cloud.ui.settings_redesign.notifications

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import ru.pelraro.cloud.push_notifications.resubscribe.request.Account
import ru.pelraro.cloud.push_notifications.resubscribe.request.PushResubscribeRequest
import ru.pelraro.cloud.push_notifications.resubscribe.request.Settings
import ru.pelraro.cloud.repositories.push_notifications.PushNotificationsRepository
import ru.pelraro.cloud.ui.settings_redesign.models.notifications.NotificationsType
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.PushTags
import deviceinfo.DeviceInfo

class SettingsPushNotificationsViewModel(
    private val repository: PushNotificationsRepository
) : ViewModel() {
    /**
     * Stays empty when the token task fails. It is read on an IO thread only after the latch
     * opens, so the value written in the completion listener is the one sent.
     */
    private var deviceToken: String = ""
    private val preferences = CloudSettings.getInstance()
    /**
     * Opened once by onPushTokenReceived; after that every await returns at once, so later calls
     * do not wait again.
     */
    private val tokenLatch = CountDownLatch(1)

    init {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            onPushTokenReceived(it)
        }
    }

    private fun onPushTokenReceived(it: Task<String>) {
        if (it.isSuccessful) {
            deviceToken = it.result ?: ""
        }

        // Counted down on success and failure alike, so waiting coroutines are released even
        // without a token.
        tokenLatch.countDown()
    }

    /**
     * Returns right after editing the tags, because the wait for the token happens inside the
     * launched coroutine. NONE leaves the tags and preferences as they are and only resends the
     * current list.
     */
    fun pushNotificationsResubscribe(
        subscribe: Boolean = true,
        notificationsType: NotificationsType,
        deviceId: String
    ) {

        // The current tag list is changed in place
        val tags = PushTags.currentTags() as MutableList<String>?

        when (notificationsType) {
            NotificationsType.STORIES -> {
                if (subscribe) {
                    // Adds the group only when none of its tags is present yet, which keeps
                    // duplicates out. For example, tags [A] with group [S1, S2] become [A, S1,
                    // S2], while [A, S1] stays unchanged. A null list makes the check false, so
                    // nothing is added.
                    if (tags?.intersect(PushTags.subscriptionTags.storiesTags())?.isEmpty() == true) {
                        tags.addAll(PushTags.subscriptionTags.storiesTags())
                    }
                } else {
                    // Drops every tag that belongs to the group, repeats included.
                    tags?.removeAll { PushTags.subscriptionTags.storiesTags().contains(it) }
                }
            }

            NotificationsType.DISCOUNTS_AND_PROMOTIONS -> {
                if (subscribe) {
                    if (tags?.intersect(PushTags.subscriptionTags.discountTags())?.isEmpty() == true) {
                        tags.addAll(PushTags.subscriptionTags.discountTags())
                    }
                } else {
                    tags?.removeAll { PushTags.subscriptionTags.discountTags().contains(it) }
                }

            }

            else -> {}
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Blocks this IO thread until the Firebase token callback has run.
                tokenLatch.await()

                repository.pushNotificationsResubscribe(
                    oAuthToken = preferences.accessToken,
                    request = PushResubscribeRequest(
                        accounts = listOf(
                            Account(
                                login = preferences.accessToken,
                                email = preferences.userEmail
                            )
                        ),
                        deviceId = deviceId,
                        tags = tags,
                        token = deviceToken,
                        deviceInfo = Settings(
                            deviceInfo = DeviceInfo(
                                Build.MODEL,
                                Build.VERSION.RELEASE,
                                preferences.versionName
                            )
                        )
                    )
                ).catch {

                }.collect {
                    // Runs only for values the repository emits. An error caught above skips this
                    // block, so the stored setting keeps its old value.
                    when (notificationsType) {
                        NotificationsType.STORIES -> preferences.setStoriesEnabled(subscribe)
                        NotificationsType.DISCOUNTS_AND_PROMOTIONS -> preferences.setDiscountsAndPromotionsEnabled(
                            subscribe
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * In both the success and error paths a NONE resubscribe follows, and that resubscribe only
     * resends tags without changing them.
     */
    fun updatePushTagsFromRemoteDeviceInfo(deviceId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                tokenLatch.await()

                repository.getPushTagsFromDeviceInfo(deviceId)
                    .catch {
                        // On a failed fetch the locally held tags are resent unchanged, so the
                        // backend still receives the current token.
                        pushNotificationsResubscribe(
                            subscribe = true,
                            notificationsType = NotificationsType.NONE,
                            deviceId = deviceId
                        )
                    }.collect { tags ->
                        PushTags.resetState()
                        // A null tag list leaves both settings as stored. Otherwise each setting
                        // is on when either of its two tag names is present; for example, a list
                        // holding only StoriesV2 enables Stories and disables Discounts.
                        tags?.let {
                            /**
                             * Синхронизируем настройку Stories
                             * */
                            if (tags.contains("Stories") || tags.contains("StoriesV2")) {
                                preferences.setStoriesEnabled(true)
                            } else {
                                preferences.setStoriesEnabled(false)
                            }

                            /**
                             * Синхронизируем настройку Discounts&Promotions
                             * */
                            if (tags.contains("PromoSubscription") || tags.contains("UniversalPromo")) {
                                preferences.setDiscountsAndPromotionsEnabled(true)
                            } else {
                                preferences.setDiscountsAndPromotionsEnabled(false)
                            }
                        }

                        /**
                         * Вне зависимости от того, сколько тегов
                         * - вернулось от backend'a, кладем в массив утилити
                         * */
                        pushNotificationsResubscribe(
                            subscribe = true,
                            notificationsType = NotificationsType.NONE,
                            deviceId = deviceId
                        )
                    }
            }
        }
    }
}
