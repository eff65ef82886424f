/*
 * Declares the single hook through which the enter-phone screen reports events by string tag.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation

interface EnterPhoneAnalytics {
    fun trackEvent(tag:String)
}
