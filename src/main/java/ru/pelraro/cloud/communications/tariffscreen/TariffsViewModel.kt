/*
 * Drives the tariff screen's card list. It starts with an optional clean card plus three loading
 * placeholders. It then loads products for the configured tariff IDs on the background scheduler,
 * passes them to the selector along with used space and base quota, and publishes the built cards
 * on the foreground scheduler. Every other method reads the current value of the shared state
 * LiveData, rewrites the matching cards and sets a new State. The purchase flow uses product IDs
 * to mark cards as waiting, clear those flags or remove cards, and disposables are released in
 * onCleared.
 */
package ru.pelraro.cloud.communications.tariffscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import config.TariffsConfig
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.EnumMap
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers

class TariffsViewModel(
    private val tariffsSelector: TariffsSelector,
    private val usedSpace: Long = Preferences.getInstance().getUsedSpace(),
    // 8 GiB
    private val baseQuota: Long = 8589934592L,
    private val getSkiesInteractor: LoadProductsInteractorInterface,
    private val foreground: Scheduler = RxSchedulers.mainThread(),
    private val background: Scheduler = RxSchedulers.io(),
    private val tariffHoldersCreator: TariffHoldersCreator = TariffHoldersCreator(TariffsConfig.tariffs()),
    private val cleanLabel: CleanLabel,
    private val deleteAllFilesTask: DeleteAllFilesTask,
    private val hasCleanTariff: Boolean
) : ViewModel() {

    companion object {

        /**
         * This single instance is compared by reference in isCleanCard, so the clean card is
         * recognised by identity and not by field values.
         */
        private val CLEAN_SKU_DETAILS = CloudGoogleSkuDetails()
        /**
         * A placeholder with wait set and no products; the initial state holds three of these
         * after the optional clean card.
         */
        private val LOADING_CARD = CardState(
            tariffsHolder = TariffsHolder(null, null, null),
            purchasing = false,
            wait = true,
            selected = null
        )

        fun getCleanSku(): CloudGoogleSkuDetails = CLEAN_SKU_DETAILS
        fun isCleanCard(cardState: CardState) =
            cardState.tariffsHolder.monthly?.value?.skuDetails === getCleanSku()
    }


    data class CardState(
        val tariffsHolder: TariffsHolder<Product>,
        val purchasing: Boolean,
        val wait: Boolean,
        val selected: Any?
    )

    data class State(
        val cards: List<CardState>,
        val error: Throwable? = null,
        val deleted: Boolean = false
    )

    class LoadPlansError(cause: Throwable) : Exception(cause)

    private val cleanHolder = Optional2(
        Product(
            id = null,
            title = null,
            description = null,
            skuDetails = CLEAN_SKU_DETAILS,
            gratitude = null,
        ), null, cleanLabel
    )

    private val cleanCard = CardState(
        tariffsHolder = TariffsHolder(cleanHolder, null, null),
        purchasing = false,
        wait = false,
        selected = CLEAN.MANUAL
    )

    internal val initialState = State(cleanCardList() + listOf(LOADING_CARD, LOADING_CARD, LOADING_CARD))
    internal val state = MutableLiveData(initialState)
    private val disposables = CompositeDisposable()

    fun getState(): LiveData<State> = state

    fun getInitialState(): State = initialState

    fun loadTariffs() {
        // State is a data class, so this compares by value. After a load result, an error or any
        // flag change the state differs, and later calls return without loading again.
        if (state.value != initialState) {
            return
        }
        val sortedWithDiscount = tariffHoldersCreator.tariffsConfig()
        getSkiesInteractor
            .loadProducts(sortedWithDiscount.toIds(), "billing_melralor_tariffs")
            .flatMap {
                // The selector receives the product map from the pair's first element and a lambda
                // that reads each product's size in GB, used against usedSpace and baseQuota.
                tariffsSelector
                    .selectTariffs(
                        currentQuotaBytes = usedSpace,
                        baseQuotaBytes = baseQuota,
                        mapOfAll = it.first
                    ) { product -> product.skuDetails.spaceSizeGb }
            }
            .subscribeOn(background)
            .observeOn(foreground)
            .subscribe(
                {
                    // The clean card, if enabled, comes first. It is followed by the selected
                    // cards, with any card that contains an owned product removed.
                    state.value = State(cleanCardList() + filterNotOwned(buildCards(it.products, sortedWithDiscount, it.isTariffsFits)))
                },
                {
                    // On failure the list is emptied, clean card included, and the cause is
                    // wrapped so observers can tell a plan-loading error apart.
                    state.value = State(emptyList(), LoadPlansError(it))
                }
            ).apply(disposables::add)
    }


    fun clearWaitingCards() {
        // The LiveData is created with initialState and this class never sets null, so the
        // non-null assertion holds here and in the other mutators.
        state.value = state.value!!.let {
            // A fresh State is built, so error and deleted return to their defaults; removeCard
            // and markWaitingById do the same.
            State(it.cards.replaceIf({ it.purchasing }, { copy(purchasing = false) }))
        }
    }


    /**
     * Cards are matched on tariffsHolder equality, and only selected is taken from the argument,
     * so the stored purchasing and wait flags are kept.
     */
    fun replaceCard(state: CardState) {
        this.state.value = this.state.value!!.let { st ->
            st.copy(cards = st.cards.replaceIf(
                { it.tariffsHolder == state.tariffsHolder },
                { copy(selected = state.selected) }
            )

            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }




    // Drops cards that contain a product the user already owns.
    private fun filterNotOwned(cardList: List<CardState>): List<CardState> {
        return cardList.filter { state -> state.tariffsHolder.holders.none { it.value.isOwned } }
    }

    private fun cardHasProduct(it: CardState, id: String): Boolean {
        // The clean card never matches a product ID, so removeCard and markWaitingById cannot
        // touch it.
        return if (it.tariffsHolder == cleanCard.tariffsHolder) {
            false
        } else {
            // A card matches if any of its three period slots holds a product with that ID.
            listOf(
                it.tariffsHolder.monthly,
                it.tariffsHolder.month3,
                it.tariffsHolder.yearly
            ).any { it?.value?.skuDetails?.productId == id }
        }
    }

    fun removeCard(id: String) {
        state.value = state.value!!.let { st ->
            State(
                st.cards.filter { cardHasProduct(it, id).not() }
            )
        }
    }

    fun markWaitingById(id: String) {
        state.value = state.value!!.let { st ->
            State(
                st.cards.replaceIf(
                    {
                        cardHasProduct(it, id)
                    },
                    { copy(purchasing = true) }
                )
            )
        }
    }

    fun clearCardFlags() {
        val st = state.value!!
        // Unlike the other mutators this uses copy, so deleted is kept while error is cleared.
        state.value = st.copy(cards = st.cards.map {
            it.copy(purchasing = false, wait = false)
        }, error = null)
    }

    private fun cleanCardList() = if (hasCleanTariff) {
        listOf(cleanCard)
    } else {
        emptyList()
    }


    private fun buildCards(
        products: List<Product>,
        config: List<TariffsHolder<String>>,
        isTariffsFits: Boolean
    ): List<CardState> {
        // Each config entry is resolved period by period, and periods whose ID was not loaded are
        // left out of the map. For example, monthly "a" and yearly "b" with only "b" loaded gives
        // {YEARLY: b}. An entry with nothing loaded becomes null and is dropped.
        val cards = config
            .mapNotNull { cfg ->
                val idToProduct = EnumMap<ProductPeriod, Product>(ProductPeriod::class.java).apply {
                    val monthly =
                        products.firstOrNull { it.skuDetails.productId == cfg.monthly?.value }
                    monthly?.let { p -> put(ProductPeriod.MONTHLY, p) }

                    val month3 =
                        products.firstOrNull { it.skuDetails.productId == cfg.month3?.value }
                    month3?.let { p -> put(ProductPeriod.MONTH_3, p) }

                    val year =
                        products.firstOrNull { it.skuDetails.productId == cfg.yearly?.value }
                    year?.let { p -> put(ProductPeriod.YEARLY, p) }
                }
                if (idToProduct.isNotEmpty()) {
                    tariffHoldersCreator.createHolder(
                        idToProduct = idToProduct,
                        idTariff = cfg
                    )
                } else {
                    null
                }
            }
        // Each resulting card starts with its first holder's product selected.
        return tariffHoldersCreator
            .selectHolders(cards, isTariffsFits)
            .map { CardState(it, false, false, selected = it.holders.firstOrNull()?.value) }
    }
}
