/*
 * Shows a single drawable resource as a Groupie list row, inflating auth_image_holder through view
 * binding and setting the image on every bind.
 */
package auth.ui

import android.view.View
import androidx.annotation.DrawableRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.AuthImageHolderBinding

class AuthImageItem(
    @field:DrawableRes @param:DrawableRes private val drawableRes: Int,
) : BindableItem<AuthImageHolderBinding>() {

    override fun getLayout(): Int = R.layout.auth_image_holder
    override fun getId(): Long = hashCode().toLong()

    override fun initializeViewBinding(v: View): AuthImageHolderBinding = AuthImageHolderBinding.bind(v)

    override fun bind(b: AuthImageHolderBinding, position: Int) {
        // The drawable is set on each bind, replacing any image a reused view still holds.
        b.holderImage.setImageResource(drawableRes)
    }
}
