package resources

import android.content.Context

/**
 * Reads the host app's string resources by name, for keys a library looks up at runtime.
 */
object ResourceStrings {

    /** Throws Resources.NotFoundException when the app declares no string named [name]. */
    @JvmStatic
    fun getString(context: Context, name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))
}
