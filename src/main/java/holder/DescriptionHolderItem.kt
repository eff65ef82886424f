/*
 * Groupie list item that binds a nullable description string into its row's description view, with
 * initializeViewBinding wrapping the inflated view for bind.
 */
package holder

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MrimDescriptionHolderItemBinding

class DescriptionHolderItem(
    private val description: String?
) : BindableItem<MrimDescriptionHolderItemBinding>() {
    override fun bind(
        viewBinding: MrimDescriptionHolderItemBinding,
        position: Int
    ) {
        // A null description shows empty text.
        viewBinding.description.setText(description)
    }

    override fun getLayout() = R.layout.mrim_description_holder_item

    override fun initializeViewBinding(view: View) = MrimDescriptionHolderItemBinding.bind(view)
}
