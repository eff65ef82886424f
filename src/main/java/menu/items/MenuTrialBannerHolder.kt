package menu.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuTrialBannerItemBinding

class MenuTrialBannerHolder(
    private val menuTrialBannerEvsaNixView: View?
) : BindableItem<MenuTrialBannerItemBinding>() {

    /**
     * Wraps a prebuilt EvsaNix view; its root is cleared before adding so it holds only this view.
     */
    override fun bind(viewBinding: MenuTrialBannerItemBinding, position: Int) {
        viewBinding.root.removeAllViews()
        // A null view is passed straight to addView.
        viewBinding.root.addView(menuTrialBannerEvsaNixView)
    }

    override fun initializeViewBinding(view: View): MenuTrialBannerItemBinding {
        return MenuTrialBannerItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.menu_trial_banner_item
}
