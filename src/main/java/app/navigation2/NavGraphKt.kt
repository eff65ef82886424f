/*
 * Sets up a two-destination Compose navigation host. The folder list is the start destination, and
 * choosing a folder pushes the media screen with the folder name and bucket ids built into the
 * route. NavGraph creates the controller and looks up the hosting Activity once. buildNavGraph
 * then registers both destinations, and each one wires its screen callbacks to small navigation
 * helpers. Closing the folder screen finishes the Activity, while going back from the media screen
 * pops the stack.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import media2.MediaItemsPaths
import media2.NavRoutes
import team.vk.cloud.valletix.impl.ui.folder.FoldersScreen
import team.vk.cloud.valletix.impl.ui.media.ValleTixScreen

@Composable
fun NavGraph(
    paddingValues: PaddingValues
) {
    val navController = rememberNavController()
    // The Activity is taken from the composition's Context so the folder screen's close callback
    // can finish it. It is null when no Activity is found in the wrapper chain.
    val contextActivity = findActivity(
        context = LocalContext.current
    )

    NavHost(
        navController = navController,
        startDestination = NavRoutes.FOLDER_SCREEN.toString(),
        modifier = Modifier.padding(paddingValues)
    ) {
        buildNavGraph(
            navController = navController,
            activity = contextActivity
        )
    }
}

private fun NavGraphBuilder.buildNavGraph(
    navController: NavHostController,
    activity: Activity?
) {
    composable(
        route = NavRoutes.FOLDER_SCREEN.toString()
    ) { backStackEntry ->
        folderDestination(
            navController = navController,
            activity = activity,
            scope = this,
            backStackEntry = backStackEntry
        )
    }
    // The argument names here must match the placeholders in MediaItemsPaths.pathTemplate and the
    // keys read in mediaDestination, or the values arrive as null.
    composable(
        route = MediaItemsPaths.pathTemplate,
        arguments = listOf(
            navArgument("FOLDER_NAME") {
                folderNameArgument(
                    builder = this
                )
            },
            navArgument("BUCKET_IDS") {
                bucketIdsArgument(
                    builder = this
                )
            }
        )
    ) { backStackEntry ->
        mediaDestination(
            navController = navController,
            scope = this,
            backStackEntry = backStackEntry
        )
    }
}

@Composable
private fun folderDestination(
    navController: NavHostController,
    activity: Activity?,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    FoldersScreen(
        onFolderClick = { folderName, bucketIds ->
            navigateToMedia(
                navController = navController,
                folderName = folderName,
                bucketIds = bucketIds
            )
        },
        closeScreen = {
            finishActivity(
                activity = activity
            )
        }
    )
}

private fun navigateToMedia(
    navController: NavHostController,
    folderName: String,
    bucketIds: Set<Long>
) {
    navController.navigate(
        route = MediaItemsPaths.buildPath(
            folderName = folderName,
            bucketIds = bucketIds
        )
    )
}

private fun finishActivity(activity: Activity?) {
    // Does nothing when findActivity returned null, so the close callback then leaves the screen
    // as it is.
    activity?.finish()
}

private fun folderNameArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
}

private fun bucketIdsArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    // BUCKET_IDS is nullable, so the route can be opened without it. mediaDestination then passes
    // a null string to decodeBucketIds.
    builder.nullable = true
}

@Composable
private fun mediaDestination(
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val arguments = backStackEntry.arguments
    // With no arguments bundle, nothing is composed for this destination.
    if (arguments == null) {
        return
    }
    val folderName = arguments.getString("FOLDER_NAME")
    val bucketIdsArg = arguments.getString("BUCKET_IDS")
    val bucketIds = MediaItemsPaths.decodeBucketIds(jsonBucketIds = bucketIdsArg)
    ValleTixScreen(
        onBackClicked = {
            navigateBack(
                navController = navController
            )
        },
        folderName = folderName,
        bucketIds = bucketIds
    )
}

private fun navigateBack(navController: NavHostController) {
    // From the media screen this returns to the folder screen that was on the stack below it.
    navController.popBackStack()
}

private fun findActivity(context: Context): Activity? {
    var current = context
    // Follows baseContext links until an Activity appears. For example, a ContextThemeWrapper
    // around an Activity yields that Activity after one step. A Context that is not a
    // ContextWrapper ends the loop with null.
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
