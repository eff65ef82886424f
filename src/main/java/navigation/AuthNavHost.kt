package navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ru.pelraro.authorizationsdk.di.AuthSdkComponent

/** Route of the start destination, the one screen the auth host draws itself (an empty page). */
internal const val AUTH_START_ROUTE = "start"

/**
 * Nav host of the auth activity. Its one destination is the start screen, which shows nothing:
 * the social auth and VK ID screens are drawn by the activity over it.
 */
@Composable
fun AuthNavHost(
    sdkComponent: AuthSdkComponent,
    modifier: Modifier,
    navController: NavHostController,
    onScreenResult: (String, Bundle?) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = AUTH_START_ROUTE,
        modifier = modifier,
    ) {
        composable(AUTH_START_ROUTE) { }
    }
}
