/*
 * Stores a nullable FullscreenPasswordData in a one-entry Bundle under a single key; packing null
 * stores null, and a null bundle or one without that key unpacks to null.
 */
package auth.screenargs

import android.os.Bundle
import com.vk.auth.smartflow.api.password.FullscreenPasswordData

internal class PasswordArgsBundler : ArgsBundler<FullscreenPasswordData?> {
    override fun pack(args: FullscreenPasswordData?): Bundle = Bundle(1).apply {
        putParcelable("PASSWORD_METHOD_SELECTOR_DATA", args)
    }

    override fun unpack(bundle: Bundle?): FullscreenPasswordData? {
        return bundle?.getParcelable(
            "PASSWORD_METHOD_SELECTOR_DATA"
        )
    }
}
