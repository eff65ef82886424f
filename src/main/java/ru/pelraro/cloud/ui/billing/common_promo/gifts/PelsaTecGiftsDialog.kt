/*
 * Serializable controller that passes buy and details events to callbacks. find looks up the
 * fragment tagged with this class's name and reads the instance stored in its arguments under
 * "controller". The subjects and the disposable container are transient, so they are null after
 * deserialization, and the private getters recreate them on first use. subscribe clears earlier
 * subscriptions, then sends buy events to the buy callback and details events to the details
 * callback.
 */
package ru.pelraro.cloud.ui.billing.common_promo.gifts

import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import ru.pelraro.cloud.billing.domains.CloudSkuDetails

class PelsaTecGiftsDialog : Serializable {

    /**
     * It is nullable because serialization skips it. It is read only through the buy getter.
     */
    @Transient
    private var buySubject: PublishSubject<CloudSkuDetails>? = PublishSubject.create()

    @Transient
    private var disposables: CompositeDisposable? = CompositeDisposable()

    @Transient
    private var detailsSubject: PublishSubject<Unit>? = PublishSubject.create()

    companion object {
        // The Finder is created once, on the first find call.
        private val finderLazy = lazy {
            Finder()
        }
        private val finder: Finder
            get() = finderLazy.value

        fun find(fragmentManager: FragmentManager): PelsaTecGiftsDialog? = finder.find(fragmentManager)

        private class Finder {
            fun find(fragmentManager: FragmentManager): PelsaTecGiftsDialog? =
                fragmentManager.findFragmentByTag(PelsaTecGiftsDialog::class.java.name)
                    ?.arguments?.get("controller") as? PelsaTecGiftsDialog
        }
    }

    /**
     * A recreated subject has none of the earlier subscribers, so subscribe must be called again
     * after deserialization.
     */
    private val buy: PublishSubject<CloudSkuDetails>
        get() = buySubject ?: PublishSubject.create<CloudSkuDetails>().also { buySubject = it }

    private val details: PublishSubject<Unit>
        get() = detailsSubject ?: PublishSubject.create<Unit>().also { detailsSubject = it }

    private val disp: CompositeDisposable
        get() = disposables ?: CompositeDisposable().also { disposables = it }

    private fun PelsaTecGiftsDialog.callBuy(function: (CloudSkuDetails) -> Unit, it: CloudSkuDetails) {
        function(it)
    }

    private fun PelsaTecGiftsDialog.callDetails(function: (Unit) -> Unit, it: Unit) {
        function(it)
    }

    private fun PelsaTecGiftsDialog.detailsEvents(): Observable<Unit> {
        return details
    }

    private fun PelsaTecGiftsDialog.buyEvents(): Observable<CloudSkuDetails> {
        return buy
    }

    /**
     * Each call replaces the previous subscriptions in disp. PublishSubject does not replay, so callbacks
     * see only events emitted after subscribing.
     */
    fun subscribe(
            buy: (CloudSkuDetails) -> Unit,
            details: (Unit) -> Unit,
    ) {
        disp.clear()
        // Inside subscribe, buy and details refer to the parameters, while buyEvents and
        // detailsEvents still return the subjects.
        disp.addAll(
                buyEvents()
                        .subscribe {
                            callBuy(buy, it)
                        },
                detailsEvents()
                        .subscribe {
                            callDetails(details, it)
                        }
        )
    }
}
