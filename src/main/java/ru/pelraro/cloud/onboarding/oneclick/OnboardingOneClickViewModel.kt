/*
 * Builds and publishes the ordered onboarding items and supplies callbacks for checkbox changes
 * and analytics. A checkbox change rebuilds the whole list, swapping the autoupload entry between
 * its on and off variants.
 */
package ru.pelraro.cloud.onboarding.oneclick

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.pelraro.cloud.analytics.AnalyticsLogger
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.onboarding.oneclick.models.OnboardingListItem
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper

class OnboardingOneClickViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Built with the default flag, so the first list always shows AUTOUPLOAD_ON.
     */
    private val mutableItems = MutableStateFlow(createItems())
    internal val items = mutableItems.asStateFlow()

    /**
     * Order is fixed: GALLERY, then the autoupload entry, then STABLE_AUTOUPLOAD when it applies,
     * so the list has two or three items.
     */
    private fun createItems(autoUploadCheckboxState: Boolean = true): List<OnboardingListItem> = mutableListOf(
        OnboardingListItem.GALLERY,
        if (autoUploadCheckboxState) {
            OnboardingListItem.AUTOUPLOAD_ON
        } else {
            OnboardingListItem.AUTOUPLOAD_OFF
        }
    ).apply {
        // The stable item is offered only when stable mode is supported but not yet enabled, and
        // this is checked again on every rebuild.
        if (!PowerSaverHelper.isStableModeEnabled(getApplication()) &&
            PowerSaverHelper.isStableModeSupported(getApplication())
        ) {
            add(OnboardingListItem.STABLE_AUTOUPLOAD)
        }
    }.toList()

    /**
     * Each call returns a new lambda; assigning a fresh list makes the StateFlow emit it to
     * collectors.
     */
    internal fun changeAutouploadCheckboxState(): (Boolean) -> Unit =
        { autoUploadCheckboxState: Boolean ->
            mutableItems.value = createItems(autoUploadCheckboxState)
        }

    internal fun reportAccessEventToAnalytics(): (type: EventType, status: Boolean?) -> Unit = {
            type: EventType, status: Boolean? ->
        AnalyticsLogger.reportAccessEvent(type, status)
    }

    /**
     * The source is always GALLERY, whatever event type is passed.
     */
    internal fun reportPermissionEventToAnalytics(): (type: EventType) -> Unit =
        { type: EventType ->
            AnalyticsLogger.reportPermissionEvent(type, Source.GALLERY)
        }
}
