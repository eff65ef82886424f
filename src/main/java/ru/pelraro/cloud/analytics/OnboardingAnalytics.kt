/*
 * Sends onboarding analytics events through the inherited logEventWithParams. Every public method
 * delegates to one private builder, which suffixes the event name with the EventType's actionName,
 * fills a parameter map and logs it under the onboarding event type. The public methods differ
 * only in their base event name and in which optional parameters they pass. The trial variants
 * also set the group.
 */
package ru.pelraro.cloud.analytics

import java.util.HashMap
import java.util.Locale

object OnboardingAnalytics: BaseAnalytics() {

    /**
     * Optional arguments become parameters only when non-null, so an unset value leaves its key
     * out rather than sending the string null. group and locale are always present.
     */
    private fun trackOnboardingEvent(eventName: String,
                           type: EventType,
                           eventType: String = "onboarding",
                           source: String? = null,
                           isChecked: Boolean? = null,
                           countGb: Int? = null,
                           group: String? = null,
                           evsaNixId: String? = null) {
        val params = HashMap<String, String>()

        // For example, enable_trial with an EventType whose actionName is A becomes
        // enable_trial_A.
        val fullEventName = "${eventName}_${type.actionName}"
        // Without an explicit group the event is tagged skip_B; only trackTrialWithCount and
        // trackTrialBySource override it.
        params["group"] = group ?: GROUP_B
        // Holds the language code of the device's default locale, such as ru.
        params["locale"] = Locale.getDefault().language

        source?.let{
            params["source_screen"] = it
        }

        isChecked?.let{
            params["is_checked"] = it.toString()
        }

        countGb?.let{
            params["count_gb"] = it.toString()
        }

        evsaNixId?.let{
            params["custom_onboarding"] = it
        }

        logEventWithParams(eventType, fullEventName, params)
    }

    fun trackPhotoAccess(type: EventType,
                         isChecked: Boolean?,
                         evsaNixId: String? = null) {
        // Shares the allow_access_to_photos name with trackPhotoAccessBySource; the two are told
        // apart by is_checked and custom_onboarding versus source_screen.
        trackOnboardingEvent("allow_access_to_photos",
            type,
            isChecked = isChecked,
            evsaNixId = evsaNixId)
    }

    fun trackPostNotifications(type: EventType) {
        trackOnboardingEvent("allow_post_notifications", type)
    }

    fun trackPhotoAccessBySource(type: EventType, source: Source) {
        trackOnboardingEvent("allow_access_to_photos",
            type,
            source = source.getNameSmall())
    }

    fun trackAutoupload(type: EventType) {
        trackOnboardingEvent("enable_autoupload", type)
    }

    fun trackMediaAccess(type: EventType) {
        trackOnboardingEvent("allow_access_to_media", type)
    }

    fun trackOptimization(type: EventType) {
        trackOnboardingEvent("battery_optimization", type)
    }

    fun trackTrial(type: EventType) {
        trackOnboardingEvent("enable_trial", type)
    }

    fun trackTrialWithCount(type: EventType, countGb: Int?) {
        trackOnboardingEvent("enable_trial",
            type,
            countGb = countGb,
            group = TRIAL_WITH_CALC)
    }

    fun trackTrialBySource(type: EventType, source: TrialSource) {
        trackOnboardingEvent("enable_trial",
            type,
            group = source.getValue())
    }

    private const val GROUP_B = "skip_B"
    private const val TRIAL_WITH_CALC = "trialWithCalc"
}
