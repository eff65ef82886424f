/*
 * Starts the special tariff screen when the watcher asks for it and hosts OverQuotaTariffFragment
 * as the root fragment. The base class uses the fragment's class name as its tag.
 */
package ru.pelraro.cloud.overquota

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class OverQuotaTariffActivity : OverQuotaTariffActivityBase() {

    companion object {

        fun startIfNeeded(
            activity: Context,
            overQuotaWatcher: OverQuotaWatcher = OverQuotaWatcher.instance
        ): Boolean {
            // No saved-state check here, unlike OverQuotaActivity: it starts whenever the pair's
            // second element is true, and a null value returns false.
            val pair = overQuotaWatcher.needShowSpecialTariffView().value
            return if (pair?.second == true) {
                activity.startActivity(Intent(activity, OverQuotaTariffActivity::class.java))
                true
            } else {
                false
            }
        }
    }

    override fun createRootFragment(): Fragment {
        return OverQuotaTariffFragment()
    }

    /**
     * The fully qualified fragment class name serves as a stable, unique tag.
     */
    override fun getRootFragmentTag(): String = OverQuotaTariffFragment::class.java.name

}
