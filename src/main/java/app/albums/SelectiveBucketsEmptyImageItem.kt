/*
 * A Groupie row that inflates the empty-image layout through view binding and fills in nothing, so
 * it shows only that layout's static content.
 */
package app.albums

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SelectiveBucketsEmptyImageItemBinding

class SelectiveBucketsEmptyImageItem : BindableItem<SelectiveBucketsEmptyImageItemBinding>() {

    override fun initializeViewBinding(view: View): SelectiveBucketsEmptyImageItemBinding {
        return SelectiveBucketsEmptyImageItemBinding.bind(view)
    }

    override fun getLayout() = R.layout.selective_buckets_empty_image_item

    /**
     * There is nothing to bind, so every position looks the same.
     */
    override fun bind(viewBinding: SelectiveBucketsEmptyImageItemBinding, position: Int) {
    }
}
