/*
 * Builds the Compose navigation graph for the authorization flow. AuthNavGraph creates a NavHost,
 * and registerDestinations adds one destination per ScreenRoutes entry: a dialog destination for
 * the six dialog routes and a composable destination for the rest. Each destination renders by
 * calling its ScreenRoutes content with the back-stack entry, the onResult callback and the DI
 * component. The route patterns registered here are the ones the strings from
 * AuthNavActions.routeOf must match.
 */
package navigation3

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import ru.pelraro.authorizationsdk.di.AuthSdkComponent

/**
 * navController defaults to a new remembered controller, so AuthNavActions must be given this same
 * instance for its events to act on this graph. startDestination defaults to the UnknownScreen
 * route, which is registered among the composable routes.
 */
@Composable
internal fun AuthNavGraph(
    component: AuthSdkComponent,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = ScreenRoutes.UnknownScreen.defaultRoute(),
    onResult: (String, Bundle) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        registerDestinations(
            onResult = onResult,
            component = component,
            navGraphBuilder = this
        )
    }
}

/**
 * Each ScreenRoutes entry used by AuthNavActions.routeOf appears in exactly one of the two lists.
 * A route added there must also be added here, since navigating to a route the graph does not
 * contain throws.
 */
private fun registerDestinations(
    onResult: (String, Bundle) -> Unit,
    component: AuthSdkComponent,
    navGraphBuilder: NavGraphBuilder
) {
    // Dialog destinations are shown over the current destination instead of replacing it on
    // screen.
    val dialogRoutes = listOf(
        ScreenRoutes.MrimDialog,  //Mrim dialog
        ScreenRoutes.WrongVkidAccountDialog,  //WrongVkidAccountDialog
        ScreenRoutes.BeforeRecoveryVKID,  //BeforeRecoveryVKID
        ScreenRoutes.CodeReceiveTypeDialog,  //CodeReceiveTypeDialog
        ScreenRoutes.CodeReceiveTypeFromEmailDialog,  //CodeReceiveTypeFromEmailDialog
        ScreenRoutes.NotReceivedCodeDialog   //NotReceivedCodeDialog
    )

    dialogRoutes.forEach { screenRoutes ->
        navGraphBuilder.dialog(
            route = screenRoutes.routePattern(),
            arguments = screenRoutes.navArguments().map { it.asNavArgument() }
        ) { backStackEntry ->
            renderDialogContent(
                route = screenRoutes,
                onResult = onResult,
                component = component,
                backstackEntry = backStackEntry
            )
        }
    }

    val composableRoutes = listOf(
        ScreenRoutes.UnknownScreen,  //Start
        ScreenRoutes.Login,  //Login
        ScreenRoutes.CloudLogin,  //CloudLogin
        ScreenRoutes.LoginVk,  //LoginVk
        ScreenRoutes.CloudLoginVk,  //CloudLoginVk
        ScreenRoutes.LoginBindFlow,  //LoginBindFlow
        ScreenRoutes.GoogleNative,  //GoogleNative
        ScreenRoutes.Password,  //Passwords
        ScreenRoutes.RestorePassword,  //RestorePassword
        ScreenRoutes.RestoreVkId,  //RestoreVkId
        ScreenRoutes.Captcha,  //Captcha
        ScreenRoutes.ExternalAccMigration, //ExternalAccountMigration
        ScreenRoutes.OneTimeCode,  //OneTimeCode (OTP)
        ScreenRoutes.SSO,  //SSO
        ScreenRoutes.VkPassword,  //VkPassword
        ScreenRoutes.GoogleWeb,  //GoogleWeb
        ScreenRoutes.Yahoo,  //Yahoo
        ScreenRoutes.SecondFactor,  //second fa
        ScreenRoutes.Yandex,  //Yandex
        ScreenRoutes.Outlook,  //Outlook
        ScreenRoutes.OKAuth,  //OkAuth
        ScreenRoutes.CustomServer,  //CustomServer
        ScreenRoutes.YandexHelp,  //YandexHelp
        ScreenRoutes.UnblockUser,  //UnblockUser
        ScreenRoutes.ChangePassword,  //ChangePassword

        //Registration flow
        ScreenRoutes.RegistrationMain,  //RegistrationMain
        ScreenRoutes.VkBindInLogin,  //VkBindInLogin
        ScreenRoutes.EnterPhone,  //EnterPhone
        ScreenRoutes.EnterPhoneCode,  //EnterPhoneCode
        ScreenRoutes.CreateCloud,  //CreateCloud
        ScreenRoutes.EnterEmailCode,  //EnterEmailCode
        ScreenRoutes.EnterEmailCodeAfterListAcc,  //EnterEmailCodeAfterListAcc
        ScreenRoutes.AccountList,  //AccountList
        ScreenRoutes.ChoiceAccount,  //ChoiceAccount

        //ESIA Authorization
        ScreenRoutes.EsiaAuthScreen,

        ScreenRoutes.BindEmail  //BindEmail
    )

    // Inside this lambda, this is the AnimatedContentScope that the composable destination
    // provides.
    composableRoutes.forEach { screenRoutes ->
        navGraphBuilder.composable(
            route = screenRoutes.routePattern(),
            arguments = screenRoutes.navArguments().map { it.asNavArgument() }
        ) { backStackEntry ->
            renderComposableContent(
                route = screenRoutes,
                onResult = onResult,
                component = component,
                animatedContentScope = this,
                backstackEntry = backStackEntry
            )
        }
    }
}

@Composable
private fun renderDialogContent(
    route: ScreenRoutes,
    onResult: (String, Bundle) -> Unit,
    component: AuthSdkComponent,
    backstackEntry: NavBackStackEntry
) {
    // content() returns the screen's renderer, which is called here on each composition rather
    // than stored.
    route.content().invoke(backstackEntry, onResult, component)
}

/**
 * animatedContentScope is accepted but unused, so this renders exactly as renderDialogContent
 * does; the Suppress silences the unused-parameter warning.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun renderComposableContent(
    route: ScreenRoutes,
    onResult: (String, Bundle) -> Unit,
    component: AuthSdkComponent,
    animatedContentScope: AnimatedContentScope,
    backstackEntry: NavBackStackEntry
) {
    route.content().invoke(backstackEntry, onResult, component)
}
