/*
 * Picks which install prompt to show, if any: resolve runs a chain of guards that each fall back
 * to NoPrompt, and only when every guard passes does the toggle's j() value choose VariantA for
 * "A" or VariantB for "B".
 */
package app.auth.install

import android.content.Context
import com.vk.api.sdk.utils.x_2
import com.vk.core.apps.BuildInfo
import com.vk.toggle.anonymous.SakFeatures

object InstallChecker {

    sealed class InstallAction {
        object VariantA : InstallAction()
        object VariantB : InstallAction()
        object NoPrompt : InstallAction()
    }

    fun resolve(context: Context): InstallAction {
        if (!BuildInfo.o()) return InstallAction.NoPrompt

        val toggle = SakFeatures.b.b().c0(SakFeatures.Type.SAK_DEF_CLIENT_INSTALL_ANDROID)
            ?: return InstallAction.NoPrompt

        if (!toggle.f()) return InstallAction.NoPrompt

        // This check runs after the toggle checks, so when x_2.h reports true for this package
        // name the result is NoPrompt whatever variant the toggle holds.
        if (x_2.h(context, "ru.oneme.app")) return InstallAction.NoPrompt

        // Only the exact strings "A" and "B" match, so any other value, including lowercase, gives
        // NoPrompt.
        return when (toggle.j()) {
            "A" -> InstallAction.VariantA
            "B" -> InstallAction.VariantB
            else -> InstallAction.NoPrompt
        }
    }
}
