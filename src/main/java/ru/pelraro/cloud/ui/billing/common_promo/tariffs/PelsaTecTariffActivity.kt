package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager

/**
 * Promo tariff screen: hosts [PelsaTecTariffFragment], which reads the experiment id and source
 * from this activity's intent and colours the toolbar while its list scrolls.
 */
class PelsaTecTariffActivity : PelsaTecTariffActivityBase() {

    companion object {
        private const val EXTRA_ACTIVE_TITLE = "EXTRA_ACTIVE_TITLE"

        @JvmStatic
        fun start(context: Context, experimentId: String?, source: String?) {
            context.startActivity(intent(context, source).putExtra("EXTRA_EXP_ID", experimentId))
        }

        /** Opens the screen with [activeTitle] as its title. */
        @JvmStatic
        fun show(context: Context, activeTitle: String?, source: String?) {
            context.startActivity(intent(context, source).putExtra(EXTRA_ACTIVE_TITLE, activeTitle))
        }

        private fun intent(context: Context, source: String?) =
            Intent(context, PelsaTecTariffActivity::class.java).putExtra("EXTRA_SOURCE", source)
    }

    @Inject
    lateinit var promoManager: PelsaTecManager

    @ColorRes
    private var toolbarColor = android.R.color.transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_ACTIVE_TITLE)?.let { title = it }
    }

    override fun createRootFragment(): Fragment = PelsaTecTariffFragment.newInstance(intent.extras)

    override fun getRootFragmentTag(): String = "PelsaTecTariffFragment"

    fun setToolbarColor(@ColorRes color: Int) {
        toolbarColor = color
        setToolbarBackground(color)
    }

    /** The status bar takes the toolbar's current colour. */
    fun applyStatusBarStyle() {
        window.statusBarColor = ContextCompat.getColor(this, toolbarColor)
    }
}
