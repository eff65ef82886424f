/*
 * A closed set of the places where an auth flow can start. VkConnect and StartPointGroup are
 * nested subgroups, so a when expression can match a whole group with one branch.
 */
package ru.pelraro.social_auth.domain

sealed class AuthStartPoint{
    data object NotInitialized : AuthStartPoint()
    data object Other : AuthStartPoint()
    data object Email : AuthStartPoint()
    data object SOCIAL : AuthStartPoint()
    data object ChangeEmail : AuthStartPoint()
    data object PhoneScreen : AuthStartPoint()

    sealed class VkConnect : AuthStartPoint() {
        data object DefaultStartPoint : VkConnect()
    }

    sealed class StartPointGroup : AuthStartPoint() {
        data object LaunchedFromBottomSheet : StartPointGroup()
        data object LaunchedFromLogin : StartPointGroup()
    }
}
