/*
 * Loads store products for a list of SKUs and returns them paired with the server time. The
 * suspend store call is wrapped as an RxJava Single, and one shared instance is built lazily.
 */
package ru.pelraro.cloud.interactors.common_promo

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.network.interceptors.TimeServerHelper

class GetSkiesInteractor(private val storeProductInteractor: StoreProductInteractor) :
    LoadProductsInteractorInterface {

    /**
     * The block runs on subscription, a failed result reaches the subscriber as onError, and
     * serverTime is read after the products arrive.
     */
    override fun getProducts(skuList: List<String>, source: String): Single<Pair<List<Product>, Long>> =
        rxSingle {
            storeProductInteractor.getProducts(skuList, source).getOrThrow() to
                    TimeServerHelper.serverTime
        }

    companion object {
        fun create30(): LoadProductsInteractorInterface =
            GetSkiesInteractor(
                BillingInteractorFactory.getStoreProductInteractor()
            )

        /** One shared interactor, created on first use. */
        private val shared by lazy { create30() }

        /**
         * create30 builds a new interactor on each call, but this returns the same one every time.
         */
        fun getInstance() = shared
    }
}
