/*
 * Builds the concrete navigation route for the loading screen by putting the prompt and style into
 * the `{Prompt}` and `{Style}` placeholders of the pattern that `loadingScreen` registers.
 */
package app.loading.navigation

import image.generation.navigation.replaceSafely
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.navigation.LoadingScreenDestination")
object LoadingScreenDestination {
	fun createRoute(prompt: String, style: String): String =
		"LoadingScreenDestination/{Prompt}/{Style}".replaceSafely("{Prompt}", prompt).replaceSafely("{Style}", style)
}
