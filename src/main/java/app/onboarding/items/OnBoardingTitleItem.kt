/*
 * A Groupie list item that shows one onboarding title string, bound through view binding into the
 * title view of its layout.
 */
package app.onboarding.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.OnBoardingTitleHolderBinding

class OnBoardingTitleItem(private val titleString: String) :
    BindableItem<OnBoardingTitleHolderBinding>() {

    /**
     * The id is this item's hashCode widened to Long, so it is not built from the title text.
     */
    override fun getId() = hashCode().toLong()

    override fun initializeViewBinding(view: View) = OnBoardingTitleHolderBinding.bind(view)

    override fun bind(viewBinding: OnBoardingTitleHolderBinding, position: Int) {
        viewBinding.titleView.text = titleString
    }

    override fun getLayout() = R.layout.on_boarding_title_holder
}
