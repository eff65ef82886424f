package internal

import app.resids.SakThemeRes
import com.vk.superapp.bridges.InternalUiBridge

/**
 * The UI bridge SuperappKit uses when the app hands it none: the default SAK themes, never the
 * service ones (the non-service branch of the tree's OkSuperappInternalUiBridge).
 */
class DefaultInternalUiBridge : InternalUiBridge {
    override val darkSakThemeRes: Int get() = SakThemeRes.darkTheme
    override val lightSakThemeRes: Int get() = SakThemeRes.lightTheme
    override val isServiceThemeEnabled: Boolean get() = false
}
