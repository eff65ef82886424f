/*
 * Decides whether to show a splash promo from a config fetched once on the IO dispatcher, and
 * opens MonetizationEvsaNixActivity with that config's id when run. The fetch is lazy: it starts
 * on the first read of config, in checkCondition or execute. That first read blocks the calling
 * thread with runBlocking until the fetch finishes, and later reads reuse the cached value.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.ui.MonetizationEvsaNixActivity

class MonetizationSplashCondition(
    private val activity: FragmentActivity,
    private val universalConfigProvider: UniversalConfigProvider,
    private val universalPromoHelper: UniversalPromoHelper,
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "MonetizationSplashCondition"
    override fun getBlockedType(): Int = -2

    /**
     * Started lazily, so no fetch runs unless config is read; it belongs to the activity's
     * lifecycleScope.
     */
    private val configDeferred =
        activity.lifecycleScope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            universalConfigProvider.getSplashConfig()
        }

    private val config: UniversalPromoConfig? by lazy {
        runBlocking {
            configDeferred.await()
        }
    }

    /**
     * A null config yields null, and null == true is false, so a missing config never shows the
     * promo.
     */
    override fun checkCondition(): Boolean =
        config?.let {
            universalPromoHelper.shouldShowConfig(config = it)
        } == true

    override fun isSingle(): Boolean = true

    /**
     * Returns true once the work is posted, before the activity opens; a null config launches
     * nothing.
     */
    override fun execute(): Boolean {
        postRunnable {
            activity.lifecycleScope.launch {
                config?.let {
                    MonetizationEvsaNixActivity.launch(
                        context = activity,
                        promoId = it.id.toString()
                    )
                }
            }

        }
        return true
    }

    companion object
}
