package ru.pelraro.authorizationsdk.feature.authactivity.screens

/**
 * Navigation requests the auth view model sends to AuthActivity; those the activity does not
 * consume itself go to AuthNavigator.
 */
sealed interface NavEvent {
    data class Navigate(val screen: Screen<*>) : NavEvent

    data class Replace(val screen: Screen<*>) : NavEvent

    data object ResetSocialAuth : NavEvent

    data class StartSocialAuth(val request: Screen.SocialAuth) : NavEvent
}
