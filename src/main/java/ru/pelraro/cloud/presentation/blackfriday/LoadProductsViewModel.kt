/*
 * Loads the promo product list for a tariff screen and exposes it as observable state. Each load
 * first checks that the promo manager is enabled for the user, waiting and retrying if not. Only
 * then does it subscribe to the interactor's product request. The result is wrapped in header and
 * footer items and delivered on the main thread into a single State. That State is mirrored into
 * LiveData for the UI.
 */
package ru.pelraro.cloud.presentation.blackfriday

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import billing.promo.config2.TariffScreenConfig
import ru.pelraro.cloud.interactors.common_promo.GetSkiesInteractor
import ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import org.reactivestreams.Publisher
import promoitems.AllTariffsItem
import promoitems.PromoHeaderItem
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

internal class LoadProductsViewModel @Inject constructor(
    val promoManager: PelsaTecManager,
    private val interactor: LoadProductsInteractorInterface = GetSkiesInteractor.getInstance()
) : ViewModel() {

    /**
     * Read from the manager on every access, so it reflects the manager's current config.
     */
    val promoSource: TariffScreenConfig get() = promoManager.promoViewConfig().tariffScreenConfig

    private var subscription: Disposable? = null

    private val stateLiveData = MutableLiveData<State>()
    /**
     * The setter pushes every new state into the LiveData via setValue, which must run on the main
     * thread; that is why results are observed on the main thread.
     */
    private var state: State = State.initial
        private set(value) {
            field = value
            stateLiveData.value = value
        }

    val stateLiveDataReadable: LiveData<State> get() = stateLiveData

    data class State(
        val wait: Boolean = false,
        val error: Throwable? = null,
        val data: Collection<Any> = listOf(),
        val time: Long? = null,
    ) {
        /**
         * Clears wait and error, and also resets time to null, since it is not passed along.
         */
        fun withData(data: Collection<Any>) = State(wait = false, error = null, data = data)
        /**
         * Keeps the current data but, like withData, drops time.
         */
        fun withError(error: Throwable?) = State(wait = false, error = error, data = data)

        companion object {
            // A getter, so each read builds a fresh waiting state.
            val initial: State
                get() = State(wait = true)
        }
    }

    override fun onCleared() {
        subscription?.dispose()
    }


    fun loadProducts(source: String) {
        // Disposing the previous load keeps an older, slower response from overwriting the newer
        // one.
        subscription?.dispose()
        state = state.withData(listOf(PromoHeaderItem()))
            .copy(wait = true)

        // The arguments are evaluated now, but the product request is subscribed only after
        // loadWithRetry completes. A failure is delayed by delayError before it reaches
        // applyLoadError.
        subscription = interactor.getProducts(promoManager.skuList(), source)
            .delaySubscription(loadWithRetry())
            .onErrorResumeNext { delayError(it) }
            .doOnSuccess { (products, _) ->
                promoManager.skuList().let { oldProducts ->
                    // размер текущего списка менеджера
                    val countBeforeUpdate = oldProducts.size
                    // количество неактивных продуктов в загруженном списке
                    val countAfterUpdate = products.filter { it.isActive.not() }.size
                    // For example, 4 SKUs in the manager and 2 inactive loaded products give true.
                    promoManager.setProductsChanged(countBeforeUpdate != countAfterUpdate)
                }
            }
            .map { (products, time) ->
                // непустой список обрамляется заголовком и подвалом
                time to if (products.isNotEmpty()) {
                    // Three products become five items: header, the three, footer.
                    listOf<Any>(PromoHeaderItem()) + products + AllTariffsItem()
                } else {
                    products
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (time, products) -> applyLoadedState(products, time) }, ::applyLoadError)
    }

    /**
     * fromCallable turns the thrown NotInitializedResources into an error that retryWhen can
     * retry.
     */
    private fun loadWithRetry(): Completable {
        return Single
            .fromCallable { checkResourcesInitialized() }
            .retryWhen { applyRetryPolicy(it) }
            .ignoreElement()
    }

    // не более трёх повторов с паузой 5 секунд
    private fun applyRetryPolicy(flowable: Flowable<Throwable>): Publisher<out Any> {
        // Counts failures for this handler only. Counts 0, 1 and 2 pass, giving three retries five
        // seconds apart, and the fourth failure (count 3) ends the stream.
        val count = AtomicInteger(0)
        return flowable
            .takeWhile { count.getAndIncrement() != 3 }
            .flatMap { Flowable.timer(5, TimeUnit.SECONDS) }
    }

    private fun checkResourcesInitialized() {
        if (promoManager.isEnabledForUser().not()) {
            throw NotInitializedResources()
        }
    }

    private fun applyLoadedState(products: List<Any>, time: Long) {
        state = state.withData(products)
            .copy(time = time)
    }


    private fun applyLoadError(throwable: Throwable) {
        // Leaves only the header in the data so the screen keeps its top item while showing the
        // error.
        state = state.withError(throwable as Exception)
            .copy(data = listOf(PromoHeaderItem()))
    }

    class NotInitializedResources : Exception()

    companion object {
        /**
         * With delayError set to true, the error signal itself is held back for two seconds.
         */
        private fun <T> delayError(it: Throwable): Single<T> = Single.error<T>(it)
            .delay(2, TimeUnit.SECONDS, true)
    }
}
