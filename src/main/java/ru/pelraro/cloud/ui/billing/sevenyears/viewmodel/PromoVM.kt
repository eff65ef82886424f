/*
 * Holds the promo screen's whole UI state in one LiveData of PromoViewState, starting from
 * PromoViewState.initial(), and rebuilds it from the server's promo status, store products and
 * story plans. Both refreshState and participate end in loadState, which copies a template item
 * list, inserts product rows, challenge cards and a conditions link after their title items, and
 * drops excluded items for participants. The other public methods (onSkuBought, expandItem,
 * collapseItem, updateProgress) read the current state, change matching items, and hand the copy
 * back to stateLiveData. The outcome of a participation attempt goes out separately through an
 * event LiveData, not through the state.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.interactor.StoryPlanInteractor
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.library.utils.livedata.EventLiveData
import ru.pelraro.cloud.ui.billing.sevenyears.SevenYearsManager
import ru.pelraro.cloud.ui.billing.sevenyears.service.PromoStatusService
import ru.pelraro.cloud.ui.billing.sevenyears.service.apiCallToCompletable
import ru.pelraro.cloud.utils.AppSchedulers
import ru.pelraro.cloud.utils.Preferences

/**
 * deviceId identifies this device in both the status request and the participation request, so
 * both calls refer to the same device.
 */
class PromoVM(
    private val promoService: PromoStatusService = PromoStatusService.instanse,
    private val background: Scheduler = AppSchedulers.io(),
    private val storeProductInteractor: StoreProductInteractor,
    private val storyPlanInteractor: StoryPlanInteractor,
    private val deviceId: String,
    private val productMapper: ProductStateMapper = ProductStateMapper(),
    preferences: Preferences = Preferences.getInstance(),
) : ViewModel() {

    /**
     * Kept for the subscriptions made in refreshState and participate; each new call replaces the
     * stored reference.
     */
    private var loadDisposable: Disposable? = null
    private var participateDisposable: Disposable? = null

    /**
     * Built with a starting value, so requireCurrentState can read a non-null value from
     * construction on.
     */
    private val stateLiveData = MutableLiveData(
        PromoViewState.initial()
    )

    /**
     * ConditionsHolder gets a reader of the current state and a callback into stateLiveData, so it
     * works on the same state object as this ViewModel rather than on a copy.
     */
    private val conditionsHolder = ConditionsHolder({ requireCurrentState() }, { stateLiveData.m(it) })

    /**
     * One-off results of participate, kept apart from the screen state.
     */
    private val participateResult = EventLiveData<ParticipateResult>()

    fun getState(): LiveData<PromoViewState> = stateLiveData

    fun getParticipateEvents(): LiveData<ParticipateResult> = participateResult

    /**
     * Reports the purchase to SevenYearsManager with this screen's name, then marks only the
     * product row whose productId matches as BOUGHT.SAME; every other item is passed through
     * unchanged.
     */
    fun onSkuBought(sku: CloudSkuDetails) {
        SevenYearsManager.sendEvent(sku.productId, "seven_years_promo_screen")
        val updated = requireCurrentState().items.map { item ->
            val queue = item
            when (queue) {
                is ProductListItem -> if (queue.state.product.productId == sku.productId) {
                    queue.copy(
                        state = queue.state.copy(
                            bought = ProductStateMapper.BOUGHT.SAME
                        )
                    )
                } else queue

                else -> queue
            }
        }
        stateLiveData.p(
            requireCurrentState().copy(
                items = updated
            )
        )
    }

    /**
     * Delegates to conditionsHolder, whose checks were set up by loadState for participants.
     */
    fun refreshConditions() {
        conditionsHolder.removeCompletedChecks()
    }

    /**
     * Loads only once per screen unless force is set: a state that already differs from initial()
     * counts as loaded.
     */
    fun refreshState(force: Boolean = false, source: String) {
        // Equality with a fresh initial() means nothing has been loaded or changed yet; any
        // earlier edit, even an expanded card, makes this return early without force.
        if (requireCurrentState() != PromoViewState.initial() && !force) {
            return
        }
        // Clears a previous error and shows progress before the request, while keeping the current
        // items on screen.
        stateLiveData.p(
            requireCurrentState().copy(
                isSending = false,
                error = null,
                isInProgress = true
            )
        )

        // The error lambda builds a Single that fails with the same error after a two-second
        // delay, with delayError set to true.
        loadDisposable = loadState(source)
            .N { Single.error<PromoViewState>(it).delay(2, TimeUnit.SECONDS, true) }
            .X(background)
            .L(AppSchedulers.main())
            .subscribe({
                // A successful load replaces the whole state, items included.
                stateLiveData.p(it)
            }, { e1 ->
                stateLiveData.p(
                    requireCurrentState().copy(
                        isSending = false,
                        error = e1,
                        isInProgress = false
                    )
                )
            })
    }

    /**
     * Requests the promo status and builds the full item list from it; participants also get their
     * condition checks set up as a side effect.
     */
    private fun loadState(source: String): Single<PromoViewState> =
        promoService.getPromoStatus(deviceId).zipWith(
            trueSingle()
        ) { status, participate ->
            status to participate
        }.A { (status, participate) ->
            if (status.participate) {
                // Runs only for participants, before any products are fetched.
                conditionsHolder.initChecks(status)
            }

            // Records participation globally on every load, so a false status also clears it.
            SevenYearsManager.setParticipant(status.participate)
            // Only the Android product ids from the promo tariffs are fetched from the store.
            val legacyProducts = status.promo_tariffs.android.map {
                it.product_id
            }

            // Products and the plan check are fetched together; the products are then sorted by
            // details.order before productMapper turns them into list items.
            getTariffs(
                legacyProducts,
                source
            ).zipWith(canParticipate(source)) { products, canParticipate ->
                products to canParticipate
            }.I { (products, canParticipate) ->
                products.sortedBy { p ->
                    p.details.order
                }.let { p ->
                    productMapper.mapProducts(p)
                }.run {
                    // Pairs the mapped items with the plan result for the next step.
                    this to canParticipate
                }

            }.I { (products, _) ->
                PromoViewState.template().items.mapItems { item ->
                    if (item is TariffItemModel) {
                        // Every TariffItemModel of the template gets the participation flags;
                        // other items are passed through as they are.
                        item.copy(
                            canParticipate = participate,
                            isParticipated = status.participate
                        )
                    } else {
                        item
                    }
                }.insertAfterLastType(
                    TariffsTitleModel::class.java,
                    products
                ).insertAfterLastType(
                    ChallengesTitleModel::class.java,
                    listOf(
                        ChallengeModel(
                            "20file",
                            ru.pelraro.cloud.R.drawable.ic_seven_years_web_upload_icon,
                            ru.pelraro.cloud.R.string.seven_years_challenge_web_upload_header,
                            ru.pelraro.cloud.R.string.seven_years_challenge_web_upload_text,
                            status.achievements.upload_files_web.unlocked,
                            false,
                            false,
                            false,
                            null,
                            status.participate
                        ),
                        DiscOModel(
                            "disko",
                            status.achievements.disko_installed.unlocked,
                            false,
                            { openDisko() },
                            status.participate
                        ),
                        ChallengeModel(
                            "share",
                            ru.pelraro.cloud.R.drawable.ic_seven_years_share_icon,
                            ru.pelraro.cloud.R.string.seven_years_challenge_share_header,
                            ru.pelraro.cloud.R.string.seven_years_challenge_share_text,
                            status.achievements.folder_share.unlocked,
                            false,
                            false,
                            false,
                            { openShare() },
                            status.participate
                        ),
                        ChallengeModel(
                            "auto",
                            null,
                            ru.pelraro.cloud.R.string.seven_years_challenge_auto_upload_header,
                            ru.pelraro.cloud.R.string.seven_years_challenge_auto_upload_text,
                            status.achievements.auto_upload.unlocked,
                            false,
                            true,
                            false,
                            { openAutoUpload() },
                            status.participate
                        ),
                        ChallengeModel(
                            "50photo",
                            ru.pelraro.cloud.R.drawable.ic_seven_years_upload_photo_icon,
                            ru.pelraro.cloud.R.string.seven_years_challenge_upload_photo_header,
                            ru.pelraro.cloud.R.string.seven_years_challenge_upload_photo_text,
                            status.achievements.upload_photos_app.unlocked,
                            false,
                            false,
                            false,
                            null,
                            status.participate
                        ),
                        ChallengeModel(
                            "docs",
                            ru.pelraro.cloud.R.drawable.ic_seven_years_doc_recognition_icon,
                            ru.pelraro.cloud.R.string.seven_years_challenge_doc_recognition_header,
                            ru.pelraro.cloud.R.string.seven_years_challenge_doc_recognition_text,
                            status.achievements.doc_recognition.unlocked,
                            false,
                            false,
                            false,
                            { openDocRecognition() },
                            status.participate
                        ),
                        ChallengeModel(
                            "push",
                            null,
                            ru.pelraro.cloud.R.string.seven_years_challenge_notification_header,
                            ru.pelraro.cloud.R.string.seven_years_challenge_notification_text,
                            status.achievements.push_notifications.unlocked,
                            false,
                            true,
                            false,
                            { openPushNotifications() },
                            status.participate
                        )
                    )
                ).insertAfterLastType(
                    ChallengeModel::class.java,
                    listOf(
                        ConditionsLinkModel(
                            link = status.conditions_link
                        )
                    )
                ).filterExclusive(
                    status.participate
                ).let { newItems ->
                    PromoViewState(
                        isInProgress = false,
                        isSending = false,
                        error = null,
                        items = newItems,
                        status = status,
                        isAvailable = status.active,
                    )
                }
            }
        }

    /**
     * Throws if the LiveData holds null; the constructor's initial value keeps it non-null.
     */
    private fun requireCurrentState(): PromoViewState =
        stateLiveData.value!!

    /**
     * Fetches each product id through a suspend call inside viewModelScope and wraps each result
     * in a Single, then gathers all products into one list.
     */
    private fun getTariffs(products: List<String>, source: String): Single<List<Product>> =
        Observable.fromIterable(products).j0 { product ->
            Single.create(
                SingleOnSubscribe<Product> { s ->
                    viewModelScope.launch {
                        // Any Throwable, including the one from the null check below, is caught
                        // and passed to s.b, so the coroutine does not end with an unhandled
                        // exception.
                        try {
                            val result = storeProductInteractor.getProduct(product, false, source)
                            // A null product from the interactor fails here instead of putting
                            // null into the list.
                            s.onSuccess(result!!)
                        } catch (e: Throwable) {
                            s.b(e)
                        }
                    }
                }
            )
        }.toList()

    /**
     * Registers the device first and reloads the state only after registration completes, so the
     * new state reflects participation.
     */
    fun participate(source: String) {
        // Sends a "not done, no error" result first.
        participateResult.m(ParticipateResult(false, null, false))

        stateLiveData.p(
            requireCurrentState().copy(
                isSending = true
            )
        )

        // Completable.andThen subscribes to loadState only after registerDevice completes; a
        // failed registration skips the reload.
        participateDisposable = registerDevice()
            .andThen(loadState(source))
            .X(background)
            .L(AppSchedulers.main())
            .subscribe({
                stateLiveData.p(it)
                participateResult.m(ParticipateResult(true, null, false))
            }, { e1 ->
                stateLiveData.p(
                    requireCurrentState().copy(
                        isSending = false,
                        error = null,
                        isInProgress = false
                    )
                )
                // On failure the state keeps error = null and only stops sending; the Throwable
                // reaches the UI only through this event.
                participateResult.m(ParticipateResult(false, e1, false))
            })
    }

    /**
     * Sends this device's id to the participation endpoint and exposes the call as a Completable.
     */
    private fun registerDevice(): Completable {
        return promoService.participate(
            PromoStatusService.Did(deviceId)
        ).apiCallToCompletable()
    }

    /**
     * Sets only the matching challenge card to expanded; the state is re-emitted even when no card
     * matches.
     */
    fun expandItem(model: ChallengeItemModel) {
        val updated = requireCurrentState().items.mapItems { item ->
            if (item is ChallengeItemModel) {
                // Matching uses ==, that is equals, so any card equal to model is expanded.
                if (item == model) {
                    item.copyExpanded(true)
                } else {
                    item
                }
            } else {
                item
            }
        }

        stateLiveData.p(
            requireCurrentState().copy(
                items = updated
            )
        )
    }

    /**
     * Mirror of expandItem, setting expanded to false on the matching card.
     */
    fun collapseItem(model: ChallengeItemModel) {
        val updated = requireCurrentState().items.mapItems { item ->
            if (item is ChallengeItemModel) {
                if (item == model) {
                    item.copyExpanded(false)
                } else {
                    item
                }
            } else {
                item
            }
        }

        stateLiveData.p(
            requireCurrentState().copy(
                items = updated
            )
        )
    }

    /**
     * Writes the same unlocked count into every GiftsModel in the list.
     */
    fun updateProgress(itemsUnlocked: Int) {
        val updated = requireCurrentState().items.mapItems { item ->
            if (item is GiftsModel) {
                item.copy(itemsUnlocked = itemsUnlocked)
            } else {
                item
            }
        }

        stateLiveData.p(
            requireCurrentState().copy(
                items = updated
            )
        )
    }

    // Puts [collection] after the last item of [type]; of the items that follow,
    // keeps only those after the last one of [type] or of a class from [collection].
    private fun List<BaseItemModel>.insertAfterLastType(
        type: Class<out BaseItemModel>,
        collection: List<BaseItemModel>,
    ): List<BaseItemModel> {
        // If no item has this type the result is -1, so take(0) keeps nothing and collection is
        // placed first.
        val lastOfType = indexOfLast { queue ->
            type.isInstance(queue)
        }

        // Example: [A, T, B, C] with type T and collection [P] gives lastOfType = 1 and appendList
        // = [A, T, P].
        val appendList = take(lastOfType + 1) + collection

        // Continuing the example, the tail is [B, C]. For [A, T, P_old, B] the tail stops at
        // P_old, so an item of a class already in collection is replaced rather than duplicated.
        // With no T in the list and no such items, the tail is the whole list.
        val tail = takeLastWhile { queue ->
            !(collection.any { p -> p.javaClass.isInstance(queue) } || type.isInstance(queue))
        }

        // Items between the last item of type and the start of the tail are dropped.
        return appendList + tail
    }

    /**
     * Maps every item with l and keeps the list's order and length.
     */
    private fun List<BaseItemModel>.mapItems(l: (BaseItemModel) -> BaseItemModel):
            List<BaseItemModel> =
        this.map(l)

    // Participants don't see excluded items
    private fun List<BaseItemModel>.filterExclusive(isParticipated: Boolean):
            List<BaseItemModel> =
        filter { queue ->
            !(isParticipated && queue is ExcludedItemModel)
        }

    /**
     * True when any plan loaded by storyPlanInteractor has isPurchase set; an empty plan list
     * gives false.
     */
    private fun canParticipate(source: String) = rxSingle {
            storyPlanInteractor.loadPlans(source)
        }.I {
            it.plans.any { plan ->
                plan.isPurchase
            }
        }

    object ParticipateWithoutEmail : Exception()
    object ParticipateWithoutTariff : Exception()

    private fun trueSingle(): Single<Boolean> = Single.just(true)
}
