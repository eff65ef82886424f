/*
 * Shows one block of description text as a Groupie list row, taking either a literal string or a
 * string resource and optionally centring it horizontally.
 */
package auth.ui

import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.AuthDescriptionHolderBinding

class AuthDescriptionItem(
    @param:StringRes @field:StringRes private val descriptionStringRes: Int,
    private val textCentered: Boolean = false,
    private val textString: String? = null,
) : BindableItem<AuthDescriptionHolderBinding>() {

    override fun getLayout(): Int = R.layout.auth_description_holder
    override fun getId(): Long = hashCode().toLong()

    override fun initializeViewBinding(v: View): AuthDescriptionHolderBinding = AuthDescriptionHolderBinding.bind(v)

    override fun bind(b: AuthDescriptionHolderBinding, position: Int) {
        // A non-null textString wins and the resource is not read, e.g. textString = "Hi" shows Hi
        // whatever descriptionStringRes holds.
        b.text.text = textString ?: b.root.resources.getString(descriptionStringRes)
        // When textCentered is false, gravity is left untouched and keeps its current value.
        if (textCentered) {
            b.text.gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}
