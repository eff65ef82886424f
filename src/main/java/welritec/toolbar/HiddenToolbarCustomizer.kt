/*
 * Hands the title view to x_2.o and returns false from g; h leaves the view untouched.
 */
package welritec.toolbar

import android.widget.TextView
import com.vk.auth.ui.custom.VkToolbarCustomizer
import com.vk.core.extensions.x_2

internal class HiddenToolbarCustomizer : VkToolbarCustomizer {
    override fun g(textView: TextView, mode: VkToolbarCustomizer.Mode): Boolean {
        x_2.o(textView)
        return false
    }

    override fun h(textView: TextView) {
        // no-op
    }

}
