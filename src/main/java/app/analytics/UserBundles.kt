/*
 * Wraps a UserId in a new Bundle under the key "USER_ID", so readers must use that same key.
 */
package app.analytics

import android.os.Bundle
import com.vk.dto.common.id.UserId

internal object UserBundles {
    fun toBundle(id: UserId): Bundle = Bundle().apply {
        putParcelable("USER_ID", id)
    }
}
