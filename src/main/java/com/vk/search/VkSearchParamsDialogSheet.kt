/*
 * Shows a search-parameters view inside a bottom sheet. Calling show subscribes to RxBus and then
 * presents the sheet. SearchParamsEvent hides the sheet when its parameters are empty and shows it
 * otherwise, and SearchStateEvent refreshes it. Dismissal clears these subscriptions. The sheet's
 * button clears the city and submits the view's parameters.
 */
package com.vk.search

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.vk.core.extensions.addTo
import com.vk.core.extensions.addToComposite
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.internal.ExpandingSheetHeight
import com.vk.rx.RxBus
import com.vk.search.view.VkBaseSearchParamsView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.AppLogger
import app.resids.ResourceIds

class VkSearchParamsDialogSheet(activity: Activity, childView: View) {
    private val bottomSheet: BottomSheet
    /**
     * Holds the subscriptions of one showing. The sheet clears it rather than disposing it, so the
     * same composite still accepts subscriptions on the next show.
     */
    private val disposables = CompositeDisposable()

    init {
        bottomSheet = BottomSheet.Builder(activity)
            .withContent(childView)
            .setHeaderColor(SearchSheetDefaults.headerColor)
            .setBackgroundRes(ResourceIds.resIdLg)
            .onButtonClick { view ->
                val searchView = childView as VkBaseSearchParamsView<*>
                // The content view must be a VkBaseSearchParamsView, or the cast throws. The city
                // is cleared before submitting, so the submitted parameters no longer carry it.
                searchView.searchParams.clearCity()
                searchView.submit()
            }
            .onDismiss { view ->
                disposables.clear()
            }
            .setPeekHeight(SearchSheetDefaults.peekHeight)
            .setHeight(ExpandingSheetHeight())
            .build()
    }

    /**
     * Subscribes each time the sheet is shown; the subscriptions are cleared when the sheet is
     * dismissed.
     */
    private fun subscribeToEvents() {
        // Bus events can come from any thread, so they are moved to the main thread before the
        // sheet is changed. Errors are logged.
        RxBus.getInstance().asObservable()
            .filter { it is SearchParamsEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bottomSheet.setVisibility(if ((it as SearchParamsEvent).searchParams.isEmpty) View.GONE else View.VISIBLE) },
                AppLogger::e
            )
            .addTo(disposables)

        // Any SearchStateEvent redraws the sheet, whatever its content.
        RxBus.getInstance().asObservable()
            .filter { it is SearchStateEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bottomSheet.refresh() }, AppLogger::e)
            .addToComposite(disposables)
    }

    fun show(fragmentManager: FragmentManager) {
        // Subscribing comes first so that events emitted while the sheet appears are received. The
        // bus does not replay, so events emitted before show are not seen.
        subscribeToEvents()
        bottomSheet.present(null, fragmentManager)
    }
}
