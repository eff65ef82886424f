/*
 * Groupie list item that puts a nullable title into its row's title view; the layout id and
 * binding factory tell Groupie how to create the row.
 */
package holder

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MrimTitleHolderItemBinding

class TitleHolderItem(
    private val title: String?
) : BindableItem<MrimTitleHolderItemBinding>() {
    override fun bind(
        viewBinding: MrimTitleHolderItemBinding,
        position: Int
    ) {
        viewBinding.title.setText(title)
    }

    override fun getLayout() = R.layout.mrim_title_holder_item

    override fun initializeViewBinding(view: View) = MrimTitleHolderItemBinding.bind(view)
}
