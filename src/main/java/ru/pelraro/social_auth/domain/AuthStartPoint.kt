package ru.pelraro.social_auth.domain

sealed class AuthStartPoint{
    data object NotInitialized : AuthStartPoint()
    data object Other : AuthStartPoint()

    /**
     * Groups the bottom-sheet and login start points under one parent type.
     */
    sealed class StartPointGroup : AuthStartPoint() {
        data object LaunchedFromBottomSheet : StartPointGroup()
        data object LaunchedFromLogin : StartPointGroup()
    }
}
