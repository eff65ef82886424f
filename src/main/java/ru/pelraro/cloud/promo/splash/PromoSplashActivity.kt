/*
 * Hosts PromoSplashFragment in a container view and is launched through start(), which can attach
 * a serialized PromoTariffInfo under the fragment's bundle key. The fragment reads that extra from
 * this activity's intent, so the key used in start() and in the fragment's reader must stay the
 * same. In finish(), the current fragment is notified first if it implements CloseableFragment,
 * and then the activity closes.
 */
package ru.pelraro.cloud.promo.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo
import closeable.CloseableFragment

class PromoSplashActivity : PromoSplashActivityBase() {

    companion object {

        fun start(activity: Activity, promoTariffInfo: PromoTariffInfo? = null) {
            val intent = Intent(activity, PromoSplashActivity::class.java)
            // When the tariff info is null no extras are added, and the fragment builds its own
            // tariff info instead.
            promoTariffInfo?.let {
                intent.putExtras(
                    Bundle().apply {
                        putSerializable(PromoSplashFragment.BUNDLE_PROMO_TARIFF_INFO, it)
                    }
                )
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Перед закрытием активити даёт фрагменту обработать закрытие экрана.
     */
    override fun finish() {
        supportFragmentManager.findFragmentById(R.id.fragmentContainerView)?.let {
            if (it is CloseableFragment) {
                it.onHostFinish()
            }
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo_splash)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and this check keeps a new instance from replacing it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerView, PromoSplashFragment.newInstance(), "PromoSplashFragment")
                .commit()
        }
    }
}
