/*
 * A Groupie list item that shows one onboarding image, set from a drawable resource id into its
 * layout's image view.
 */
package app.onboarding.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.OnBoardingImageHolderBinding

class OnBoardingImageItem(private val imageRes: Int) :
    BindableItem<OnBoardingImageHolderBinding>() {

    /**
     * The id is this item's hashCode widened to Long, so it is not derived from imageRes.
     */
    override fun getId() = hashCode().toLong()

    override fun initializeViewBinding(view: View) = OnBoardingImageHolderBinding.bind(view)

    override fun bind(viewBinding: OnBoardingImageHolderBinding, position: Int) {
        viewBinding.imageView.setImageResource(imageRes)
    }

    override fun getLayout() = R.layout.on_boarding_image_holder
}
