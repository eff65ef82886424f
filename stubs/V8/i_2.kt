// Stand-in for the VK ID kit's client auth UI (package V8; the name i_2 is the one the app's callers use): the auth UI delegate
// built from the client's UI info, showing the app's own light/dark icon as the logo when one is given.
package V8

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.vk.auth.main.CustomAuthUiDelegate
import com.vk.auth.main.VkClientUiInfo

class i_2(
    uiInfo: VkClientUiInfo,
    enablePhoneSelector: Boolean,
    private val icons: c_2
) : CustomAuthUiDelegate(uiInfo, enablePhoneSelector) {

    override fun getLogoDrawable(context: Context, reversedThemeForCustomizedIcons: Boolean): Drawable? {
        val custom = icons as? c_2.b_2 ?: return super.getLogoDrawable(context, reversedThemeForCustomizedIcons)
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val dark = night != reversedThemeForCustomizedIcons
        return AppCompatResources.getDrawable(context, if (dark) custom.dark else custom.light)
    }
}
