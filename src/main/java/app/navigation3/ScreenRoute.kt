/*
 * Builds navigation URLs for one screen type by appending a query parameter for each declared
 * argument to the base route. buildTemplateUrl writes a "{name}" placeholder per argument, and
 * buildUrl reads real values from a screen instance, so both produce parameters in the same order.
 */
package app.navigation3

import android.net.Uri
import navigation.ArgumentConverter
import androidx.navigation.NavArgument
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen

abstract class ScreenRoute<S : Screen<*>>(
    open val route: String,
    private val arguments: List<NavArgument<S, *>> = emptyList()
) {

    companion object

    // Route with "{name}" placeholders for every argument
    fun buildTemplateUrl(): String {
        val builder = Uri.Builder()
        arguments.forEach { argument ->
            builder.appendQueryParameter(argument.name, "{${argument.name}}")
        }
        return "$route${builder.build()}"
    }

    fun buildUrl(screen: S): String {
        val builder = Uri.Builder()
        arguments.forEach { argument ->
            val value = argument.extractor(screen) ?: return@forEach

            when (val converter = argument.converter) {
                is ArgumentConverter<*> -> {
                    // A custom converter serializes the value; otherwise the value's toString is
                    // used.
                    builder.appendQueryParameter(
                        argument.name,
                        (converter as ArgumentConverter<Any>).serialize(value)
                    )
                }

                else -> {
                    builder.appendQueryParameter(argument.name, value.toString())
                }
            }
        }
        return "$route${builder.build()}"
    }

}
