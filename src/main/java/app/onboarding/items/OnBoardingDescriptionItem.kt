/*
 * A Groupie list item that shows one onboarding description string, bound through view binding
 * into the description view of its layout.
 */
package app.onboarding.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.OnBoardingDescriptionHolderBinding

class OnBoardingDescriptionItem(private val descriptionString: String) :
    BindableItem<OnBoardingDescriptionHolderBinding>() {

    /**
     * The id is this item's hashCode widened to Long, so it is not built from the description
     * text.
     */
    override fun getId() = hashCode().toLong()

    override fun initializeViewBinding(view: View) = OnBoardingDescriptionHolderBinding.bind(view)

    override fun bind(viewBinding: OnBoardingDescriptionHolderBinding, position: Int) {
        viewBinding.descriptionView.text = descriptionString
    }

    override fun getLayout() = R.layout.on_boarding_description_holder
}
