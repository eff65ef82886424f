/*
 * Shows a title from a string resource as a Groupie list row backed by auth_title_centered_holder,
 * resolving the text through the row view's resources on every bind.
 */
package auth.ui

import android.view.View
import androidx.annotation.StringRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.AuthTitleCenteredHolderBinding

class AuthTitleCenteredItem(
    @param:StringRes private val titleStringRes: Int,
) : BindableItem<AuthTitleCenteredHolderBinding>() {

    override fun getLayout(): Int = R.layout.auth_title_centered_holder
    override fun getId(): Long = hashCode().toLong()

    override fun initializeViewBinding(v: View): AuthTitleCenteredHolderBinding = AuthTitleCenteredHolderBinding.bind(v)

    override fun bind(b: AuthTitleCenteredHolderBinding, position: Int) {
        // There is no literal-string fallback here, so an id that is not a string resource makes
        // getString throw.
        b.title.text = b.root.resources.getString(titleStringRes)
    }
}
