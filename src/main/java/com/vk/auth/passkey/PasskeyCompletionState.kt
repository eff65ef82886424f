/*
 * Describes what the passkey check screen shows: each state fixes the title and subtitle
 * resources, and button states add texts for the retry button, the alternative button and an
 * optional secondary button. LoadingState has no buttons, so the fragment hides them all.
 * MethodsState and FallbackState share the retry title and passkeyRetryButton but differ in
 * subtitle and alternative text.
 */
package com.vk.auth.passkey

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import resources.ResourceIds

sealed class PasskeyCompletionState(
    val titleResId: Int,
    val subtitleResId: Int,
    private val statsScreen: EventScreen,
) {

    object LoadingState : PasskeyCompletionState(
        titleResId = ResourceIds.passkeyLoadingTitle,
        subtitleResId = ResourceIds.passkeyLoadingSubtitle,
        statsScreen = EventScreen.OTHER,
    )

    abstract class ButtonState(
        titleResId: Int,
        subtitleResId: Int,
        val retryButtonTextId: Int,
        val alternativeButtonTextId: Int,
        val secondaryButtonTextId: Int? = null,
        statsScreen: EventScreen,
    ) : PasskeyCompletionState(
        titleResId = titleResId,
        subtitleResId = subtitleResId,
        statsScreen = statsScreen,
    ) {
        /**
         * Default leaves secondaryButtonTextId null, so only the retry and tertiary buttons
         * appear; WithQr sets it, which makes the fragment show a third, secondary button labelled
         * passkeyOtherMethodButton.
         */
        sealed class MethodsState(
            alternativeButtonTextId: Int,
            secondaryButtonTextId: Int?,
        ) : ButtonState(
            titleResId = ResourceIds.passkeyRetryTitle,
            subtitleResId = ResourceIds.passkeyMethodsSubtitle,
            retryButtonTextId = ResourceIds.passkeyRetryButton,
            alternativeButtonTextId = alternativeButtonTextId,
            secondaryButtonTextId = secondaryButtonTextId,
            statsScreen = EventScreen.OTHER,
        ) {
            data object Default : MethodsState(
                alternativeButtonTextId = ResourceIds.passkeyOtherMethodButton,
                secondaryButtonTextId = null,
            )

            data object WithQr : MethodsState(
                alternativeButtonTextId = ResourceIds.passkeyWithQrAlternativeButton,
                secondaryButtonTextId = ResourceIds.passkeyOtherMethodButton,
            )
        }

        /**
         * The fragment gives this state a Secondary-mode tertiary button that calls
         * onAlternativeClick.
         */
        object FallbackState : ButtonState(
            titleResId = ResourceIds.passkeyRetryTitle,
            subtitleResId = ResourceIds.passkeyFallbackSubtitle,
            retryButtonTextId = ResourceIds.passkeyRetryButton,
            alternativeButtonTextId = ResourceIds.passkeyFallbackAlternativeButton,
            secondaryButtonTextId = null,
            statsScreen = EventScreen.OTHER,
        )
    }
}
