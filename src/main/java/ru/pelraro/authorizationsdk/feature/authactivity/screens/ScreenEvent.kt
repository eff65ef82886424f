/*
 * Navigation commands sent to the screen host: show a new root, push a screen over the visible
 * one, pop back to a screen, or open or close social auth.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

sealed interface ScreenEvent {
    data class ShowScreenAsRoot(val rootScreen: Screen<*>) : ScreenEvent
    data class ShowNewScreen(val lastScreen: Screen<*>, val preLastScreen: Screen<*>?) : ScreenEvent
    data class PopUpTo(val screen: Screen<*>) : ScreenEvent

    data object CloseSocialAuth : ScreenEvent
    data class OpenSocialAuth(val screen: Screen.SocialAuth) : ScreenEvent
}
