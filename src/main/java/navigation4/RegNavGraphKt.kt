/*
 * Builds the Compose navigation graph for the registration flow. RegNavGraph creates a NavHost and
 * registers three screen routes on it, each with the arguments that the route declares. Each
 * destination draws its screen through the route's own content function, with the same result
 * callback and component. registrationMainNavArguments lists the typed arguments for the main
 * registration screen and maps each one to a property of Screen.RegistrationMain.
 */
package navigation4

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import navarguments.ArgumentConverter
import navarguments.NavArgument
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues

/**
 * Passing a navController lets the caller drive navigation from outside; otherwise one is
 * remembered for this composition. The start destination defaults to the start route.
 */
@Composable
fun RegNavGraph(
    component: AuthSdkComponent,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = ScreenRoute.StartRoute.route,
    onResult: (requestKey: String, result: Bundle?) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        addDestinations(onResult, component)
    }
}

/**
 * Registers each route under its routeName. The route's NavArgument list is converted into named
 * arguments, so the back stack entry carries those values. The same onResult and component are
 * passed to every destination.
 */
private fun NavGraphBuilder.addDestinations(
    onResult: (requestKey: String, result: Bundle?) -> Unit,
    component: AuthSdkComponent,
) {
    listOf(
        ScreenRoute.StartRoute,
        ScreenRoute.RegistrationRoute,
        ScreenRoute.ParentSelectionRoute,
    ).forEach { destination ->
        composable(
            destination.routeName,
            arguments = destination.navArguments.map { it.toNamedArgument() },
        ) { backStackEntry ->
            destinationContent(destination, onResult, component, backStackEntry)
        }
    }
}

/**
 * Delegates drawing to the route itself, passing the back stack entry so that the screen can read
 * its arguments.
 */
@Composable
private fun AnimatedContentScope.destinationContent(
    destination: ScreenRoute<*>,
    onResult: (requestKey: String, result: Bundle?) -> Unit,
    component: AuthSdkComponent,
    backStackEntry: NavBackStackEntry,
) {
    destination.content(backStackEntry, onResult, component)
}

/**
 * Declares eight arguments. Only KNOWN_FIELDS and REG_VK_ACCESS_TOKEN may be null. KNOWN_FIELDS
 * uses a custom converter built on the KnownFieldsValues serializer, and the rest use the stock
 * Boolean or String types. Each converter is a property reference that reads the matching value
 * from a Screen.RegistrationMain.
 */
fun registrationMainNavArguments(): List<NavArgument<Screen.RegistrationMain, *>> = listOf(
    NavArgument(
        name = "IS_SOCIAL_DOREG",
        type = NavType.BoolType,
        isNullable = false,
        converter = Screen.RegistrationMain::isSocialDoreg,
    ),
    NavArgument(
        name = "KNOWN_FIELDS",
        type = ArgumentConverter(KnownFieldsValues::class, KnownFieldsValues.serializer()),
        isNullable = true,
        converter = Screen.RegistrationMain::knownFields,
    ),
    NavArgument(
        name = "SIGNUP_TOKEN",
        type = NavType.StringType,
        isNullable = false,
        converter = Screen.RegistrationMain::signupToken,
    ),
    NavArgument(
        name = "AFTER_SOCIAL_LOGIN",
        type = NavType.BoolType,
        isNullable = false,
        converter = Screen.RegistrationMain::afterSocialLogin,
    ),
    NavArgument(
        name = "IS_SOCIAL_REG_PLATE_ENABLED",
        type = NavType.BoolType,
        isNullable = false,
        converter = Screen.RegistrationMain::isSocialRegPlateEnabled,
    ),
    NavArgument(
        name = "SOCIAL_BIND_TYPE",
        type = NavType.StringType,
        isNullable = false,
        converter = Screen.RegistrationMain::socialBindType,
    ),
    NavArgument(
        name = "OPENED_FROM",
        type = NavType.StringType,
        isNullable = false,
        converter = Screen.RegistrationMain::openedFrom,
    ),
    NavArgument(
        name = "REG_VK_ACCESS_TOKEN",
        type = NavType.StringType,
        isNullable = true,
        converter = Screen.RegistrationMain::vkAccessToken,
    ),
)
