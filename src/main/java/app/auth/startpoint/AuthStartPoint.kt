/*
 * Closed set of values for where authentication was started. NotInitialized is the value the
 * repository holds before anything is recorded.
 */
package app.auth.startpoint

sealed class AuthStartPoint {

    sealed class LaunchedFrom : AuthStartPoint() {

        data object LaunchedFromLogin : LaunchedFrom()

        data object LaunchedFromBottomSheet : LaunchedFrom()
    }

    data object NotInitialized : AuthStartPoint()

    data object Other : AuthStartPoint()
}
