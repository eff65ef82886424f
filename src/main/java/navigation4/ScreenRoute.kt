/*
 * Binds each screen type to a route string, its navigation arguments and the composable that
 * renders it, on top of app.navigation3.ScreenRoute. Each destination is a data object.
 * ScreenRouteResolver calls buildUrl on these objects to turn a Screen into a route.
 */
package navigation4

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.A0_2
import androidx.navigation.E_2
import androidx.navigation.NavArgument
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen

sealed class ScreenRoute<out S : Screen<*>>(
    private val dest: String,
    val navArguments: List<NavArgument<S, *>> = emptyList(),
    val content: @Composable E_2.((String, Bundle) -> Unit, AuthSdkComponent) -> Unit,
) : app.navigation3.ScreenRoute<S>(
    route2 = dest,
    navArguments = navArguments,
) {
    /**
     * Returns the same dest string that is also passed to the parent as route2.
     */
    override val route: String
        get() = dest

    /**
     * Has no navigation arguments and uses the empty placeholder content.
     */
    data object Start : ScreenRoute<Screen.Start>(
        dest = "start",
        content = RegNavGraphSingletons.placeholderScreen,
    )

    data object Registration : ScreenRoute<Screen.RegistrationMain>(
        dest = "registration",
        navArguments = navArguments(),
        content = RegNavGraphSingletons.registrationScreen
    )


    /**
     * Its single argument, PARENT_LIST, is taken from Screen.ParentSelection.parents. The
     * positional false and emptyList() fill the NavArgument parameters between navType and
     * extract.
     */
    data object ParentSelection : ScreenRoute<Screen.ParentSelection>(
        dest = "parentselection",
        navArguments = listOf(
            NavArgument(
                name = "PARENT_LIST",
                navType = A0_2.s,
                false,
                emptyList(),
                extract = Screen.ParentSelection::parents
            )
        ),
        content = RegNavGraphSingletons.parentSelectionScreen
    )
}
