/*
 * Holds app-wide trial products loaded from the store, plus a load state that decides whether
 * another load runs. refresh marks the state as in progress, then on an IO coroutine resolves the
 * active product id and loads the main, onboarding and placecount products one after another. If
 * all loads succeed it marks success and asks TrialManager to sync trial state, and any throw
 * marks error instead. refreshIfNeeded starts a refresh only from the initial or error state, and
 * initialize must supply the Application before a refresh reaches the sync step.
 */
package ru.pelraro.cloud.promo.trial

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.logDebug

object TariffManagerV2 {
    private var application : Application? = null

    @JvmField
    val instance: TariffManagerV2 = this

    var mainTrialProduct : Product? = null
    private set
    var onboardingTrialProduct : Product? = null
        private set
    var placecountProduct : Product? = null
        private set

    private val storeProductInteractor = BillingInteractorFactory.getStoreProductInteractor()

    /**
     * Moves from STATE_INITIAL to IN_PROGRESS on each refresh, then to SUCCESS or ERROR inside the
     * coroutine.
     */
    private var state = STATE_INITIAL

    private val trialCheckTask = TaggedLogger("trial_check")

    fun initialize(application: Application) {
        this.application = application
    }

    fun isTrialActive() = state == STATE_SUCCESS

    fun isRefreshing() = state == STATE_IN_PROGRESS

    /**
     * Marks in-progress and clears mainTrialProduct synchronously, so callers see a refresh as running
     * before the IO coroutine starts.
     */
    fun refresh(source: String) {
        state = STATE_IN_PROGRESS
        mainTrialProduct = null
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val productId = BillingInteractorFactory.createProductInteractor().getActiveProductId()
                // A null product id leaves mainTrialProduct null yet still lets the refresh succeed.
                mainTrialProduct = productId?.let { storeProductInteractor.getProduct(it, true, source).getOrThrow() }
                onboardingTrialProduct = storeProductInteractor.getProduct("promo_onboarding_trial_7days_32gb_month", true, source).getOrThrow()
                // With the placecount trial disabled remotely, the onboarding product is reused;
                // otherwise a third fetch runs, and its failure leaves the earlier products
                // assigned.
                placecountProduct = if (!RemoteParams.getInstance().isPlacecountTrialEnabled()) {
                    onboardingTrialProduct
                } else {
                    storeProductInteractor.getProduct("promo_placecount_trial_7days_64gb_month", true, source).getOrThrow()

                }
                state = STATE_SUCCESS
                trialCheckTask.logDebug("receive id $productId product $mainTrialProduct")
                // A null application makes this throw after state is already SUCCESS, and the
                // catch then overwrites it with ERROR.
                TrialManager.syncTrialState(application!!)
            } catch (e: Throwable) {
                state = STATE_ERROR
                logDebug { e.toString() }
            }
        }
    }

    fun refreshIfNeeded(source: String) {
        // Both the initial and error states pass this check.
        if (!isTrialActive() && !isRefreshing()) {
            refresh(source)
        }
    }

    private const val STATE_INITIAL = 1
    private const val STATE_IN_PROGRESS = 2
    private const val STATE_SUCCESS = 3
    private const val STATE_ERROR = 4
}
