/*
 * Shows the overquota splash and forwards user actions to its view model. onViewCreated reports
 * the screen as opened and then observes state. Each new state fills the title with the formatted
 * overquota size and the purchase button with the tariff label and unit. It also observes event
 * and executes each SplashAction against this fragment. Every callback passes the same splash
 * type, which comes from the activity intent.
 */
package ru.pelraro.cloud.overquota.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import overquota3.OverquotaSplashScreenModel
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ScreenOverquotaBinding
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper

class OverquotaSplashScreenFragment : OverquotaSplashScreenFragmentBase() {

    /**
     * Binds to the view inflated in onCreateView rather than inflating its own, hence
     * CreateMethod.BIND.
     */
    private val viewBinding: ScreenOverquotaBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: OverquotaSplashScreenViewModel by viewModels()

    /**
     * Read again from the hosting activity's intent on each access, falling back to "overquota"
     * when the extra is absent.
     */
    private val splashType: String
        get() = requireActivity().intent.getStringExtra(OverquotaSplashScreenActivity.SPLASH_TYPE_KEY) ?: "overquota"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.screen_overquota, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once here, so the listeners and observers all capture one value instead of
        // re-reading the intent.
        val splashType = splashType
        viewModel.onScreenOpened(splashType)
        viewBinding.iconImage.setOnClickListener {
            viewModel.onCloseClicked(splashType)
        }
        val context = viewBinding.root.context
        viewModel.state.observe(viewLifecycleOwner) {
            bindState(context, splashType, it)
        }
        viewModel.event.observe(viewLifecycleOwner) {
            it.execute(this)
        }
    }

    private fun bindState(context: Context, splashType: String, state: OverquotaSplashScreenModel) {
        with(viewBinding) {
            titleText.text =
                context.getString(R.string.screen_overquota_title_text, MenuHelper.formatFileSize(context, state.overquotaSize))
            actionButton.text = context.getString(R.string.screen_overquota_purchase_button, state.quotaLabel, context.getString(state.infoUnitLabelRes))
            actionButton.setOnClickListener {
                viewModel.onPurchaseClicked(splashType)
            }
        }
    }

    companion object {
        fun newInstance(): OverquotaSplashScreenFragment = OverquotaSplashScreenFragment()
    }
}
