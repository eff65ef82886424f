/*
 * Switches the app's launcher icon and keeps the choice in Preferences. changeIcon first saves the
 * selected id and the current time in epoch milliseconds. It then enables the chosen alias
 * component and disables the alias of every other IconLauncher entry through PackageManager.
 * getSelectedIcon reads the saved id back and maps it to an entry.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import java.time.Clock

import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconLauncher
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class ChangeIconInteractor @Inject constructor(private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>){

    // The last argument (1) keeps the app running while the launcher alias is switched
    private fun disableOtherIcons(icon: IconLauncher, context: Context) {
        IconLauncher.getAllAliasWithoutSelected(icon.id).forEach { currentIcon ->
            context.packageManager?.setComponentEnabledSetting(
                ComponentName(
                    context,
                    currentIcon
                ), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1
            )
        }
    }

    private fun enableSelectedIcon(icon: IconLauncher, context: Context) {
        context.packageManager?.setComponentEnabledSetting(
            ComponentName(
                context,
                IconLauncher.getAliasFromId(icon.id)
            ),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            1
        )
    }

    /**
     * Enabling the chosen alias before disabling the rest means no step leaves every alias
     * disabled at once.
     */
    fun changeIcon(icon: IconLauncher, context: Context){
        preferencesProvider().setSelectedIcon(icon.id)
        preferencesProvider().setChangeIconLastChangeTime(Clock.systemDefaultZone().millis())
        enableSelectedIcon(icon, context)
        disableOtherIcons(icon, context)
    }

    /**
     * An id matching no entry yields CLASSIC, as IconLauncher.fromId decides.
     */
    fun getSelectedIcon(): IconLauncher = IconLauncher.fromId(preferencesProvider().getIconLauncherId())

}
