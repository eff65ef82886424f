package darktheme

import android.content.Context
import android.content.res.Configuration

/** The default resolver: follows the night mode of the context's configuration. */
class DefaultAppAvailabilityChecker : DarkThemeResolver {

    override fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
}
