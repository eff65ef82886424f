/*
 * Shows a full-screen modal sheet with a searchable country list and hands the chosen country to
 * CountrySelectionStore. show() builds the list, the top bar and the search field, then starts a
 * private lifecycle owner and subscribes ChooseCountryViewModel. The view model's states flow into
 * renderState, which shows progress, list items or an error dialog. Search text goes through
 * searchSubject into the adapter filter. When the modal reports dismissal, onDismiss tears down
 * the progress, the search subscription and the lifecycle.
 */
package com.vk.auth.enterphone.choosecountry

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.errors.DialogErrorPresenter
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.utils.ViewUtils2
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.LegoStatusBarConfig
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.view.components.layout.VkCoordinatorLayout
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.superapp.core.ui.Dialog2
import com.vk.superapp.core.ui.DialogHost
import com.vk.superapp.core.ui.ProgressDialogWrapper
import g8.LayoutIds
import g8.ResourceIds
import g8.ViewIds
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Обёртка для отображения модального окна выбора страны на LEGO bottom-sheet.
 */
internal class ChooseCountryLegoModal(
    private val context: Context,
) {

    /**
     * LifecycleOwner driven by hand: start() runs when the modal opens and destroy() when it is
     * dismissed, so view-model subscriptions bound to it end with the modal.
     */
    private class ModalLifecycleOwner : LifecycleOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = lifecycleRegistry

        fun start() {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        fun destroy() {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    private var modal: VkModal? = null
    private var bottomSheet: BottomSheet? = null
    /**
     * Set on the first onDismiss; later calls return early, so teardown runs once.
     */
    private var isDestroyed = false

    private val lifecycleOwner = ModalLifecycleOwner()
    private val viewModel = ChooseCountryViewModel()
    /**
     * Carries raw query text from the search field; each change is pushed in onSearchChanged.
     */
    private val searchSubject = PublishSubject.create<String>()
    /**
     * Subscription from searchSubject to the adapter filter, disposed in onDismiss.
     */
    private var disposable: Disposable? = null

    /**
     * Progress host that builds a non-cancelable ProgressDialogWrapper on demand through
     * createSheetHost.
     */
    private val progress = DialogHost(dialogProvider = ::createSheetHost)
    private val errorView = DialogErrorPresenter(context)

    /**
     * Picking a row stores the country and closes the modal.
     */
    private val countryAdapter = CountryListAdapter(
        showTitles = true,
        onCountryChooseListener = { onCountrySelected(it) }
    )

    /**
     * Builds and shows the modal under the given tag. View setup, search wiring and lifecycle
     * start all happen before newModal.show, and the returned sheet is kept for state changes on
     * search and focus.
     */
    fun show(tag: String) {
        val inflater = LayoutInflater.from(context)
        val contentView =
            inflater.inflate(LayoutIds.country_code_list_dialog, null, false)

        val countryList = contentView.findViewById<RecyclerView>(ViewIds.vertical_list)
        countryList.adapter = countryAdapter
        countryList.layoutManager = LinearLayoutManager(countryList.context)
        countryList.clipToPadding = false
        ViewCompat.P0(countryList, true)
        // Captured once, so each inset pass starts from the layout's own bottom padding instead of
        // adding onto padding set by an earlier pass.
        val paddingBottom = countryList.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(countryList) { v, insets ->
            applyInsets(paddingBottom, v, insets)
        }

        // Query text reaches countryAdapter.setFilter only through this chain, on the main thread.
        disposable = searchSubject
            .v(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .C0(countryAdapter::setFilter)

        val title = context.getString(ResourceIds.auth_title_choose_country)
        val topBar = VkTopBar(context).apply {
            TopBarFactory.applyTitleTopBar(this, title, ::onCloseClicked)
        }
        // Keeps the trailing close item that applyTitleTopBar installed, then removes it from the
        // bar; the sheet callback puts it back only when the sheet is almost fully open.
        val closeAction = topBar.after.apply { topBar.after = null }
        topBar.bottomContent = VkTopBar.MiddleContent.SearchMiddle(
            content = VkTopBar.Middle.Search(
                hint = context.getString(ResourceIds.search_hint),
                text = TextFieldValue(),
                onFocus = ::onFocusChanged,
                onQueryChange = ::onSearchChanged
            )
        )

        // Started before subscribeState, so the subscriptions it creates are bound to a live
        // owner.
        lifecycleOwner.start()
        viewModel.subscribeState(lifecycleOwner, ::renderState)
        // Passes the current system info as the locale; the view model reloads only if it differs
        // from the locale already in state.
        viewModel.setLocale(lifecycleOwner, ViewUtils2.getSystemInfo())

        val newModal = VkModal(
            mode = VkModal.Mode.FullScreen,
            modalContent = ModalContent.PageContent(contentView, topBar).setFullHeight(),
            onDismissListener = ::onDismiss
        )
            .setStatusBarConfig(LegoStatusBarConfig(iconAppearance = LegoStatusBarConfig.IconAppearance.FollowTheme))
            .setTouchEnabled(true)
            .setHideHandle(true)
            .setOnViewCreatedListener { dialogView -> updateTopBarBlur(topBar, dialogView) }
            .setSheetCallback(object : ModalBottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    updateTopBarAfter(bottomSheet)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    updateTopBarAfter(bottomSheet)
                }

                private fun updateTopBarAfter(bottomSheet: View) {
                    val parent = bottomSheet.parent as? View ?: return
                    // A parent not yet laid out (height 0) is skipped, which also avoids dividing
                    // by zero.
                    val height = parent.height.takeIf { it > 0 } ?: return
                    // Share of the parent's height that the sheet covers. With parent height 2000
                    // and sheet top 40 the ratio is 0.98, so the close item shows; a top of 100
                    // gives 0.95 and hides it.
                    val visibleRatio = (height - bottomSheet.top).toFloat() / height
                    topBar.after = if (visibleRatio >= 0.97f) closeAction else null
                }
            })

        // The sheet returned here is kept for setState calls, and the modal itself is kept for
        // dismiss.
        bottomSheet = newModal.show(context, tag)
        modal = newModal
    }

    private fun createSheetHost(): Dialog2 =
        ProgressDialogWrapper(
            context = context,
            cancelable = false
        )

    /**
     * Dismiss listener of the modal: clears references, hides any pending progress, stops the
     * search subscription and moves the lifecycle to DESTROYED, ending subscriptions tied to it.
     */
    private fun onDismiss() {
        if (isDestroyed) return
        isDestroyed = true
        modal = null
        bottomSheet = null
        progress.dismissLater()
        disposable?.dispose()
        disposable = null
        lifecycleOwner.destroy()
    }

    private fun onCloseClicked() {
        modal?.dismiss()
    }

    /**
     * The store is told about the choice before the modal closes.
     */
    private fun onCountrySelected(country: Country) {
        CountrySelectionStore.get().onCountrySelected(country)
        modal?.dismiss()
    }

    /**
     * Non-empty text changes the sheet state before the text is published; empty text, as from a
     * cleared field, is still published so the filter receives it too.
     */
    private fun onSearchChanged(value: TextFieldValue) {
        if (value.text.isNotEmpty()) {
            bottomSheet?.setState(3)
        }
        searchSubject.onNext(value.text)
    }

    private fun onFocusChanged(focused: Boolean) {
        if (focused) {
            bottomSheet?.setState(3)
        }
    }

    /**
     * Loading shows the progress with a delay. Any settled state dismisses it, then either
     * replaces the list with mapped items or presents the error, leaving the previous items in
     * place.
     */
    private fun renderState(state: ChooseCountryState) {
        val error = state.error
        when {
            state.isLoading -> progress.showDelayed()

            else -> {
                progress.dismissLater()
                when (error) {
                    null -> {
                        countryAdapter.setItems(CountryItemMapper.mapItems(state.countries.map { CountryItem(it) }))
                    }

                    else -> {
                        errorView.mapError(error).present(errorView, null)
                    }
                }
            }
        }
    }

    /**
     * Blurs behind the top bar using the blur content view of its VkCoordinatorLayout parent, or
     * passes null when the parent is another type.
     */
    private fun updateTopBarBlur(topBar: VkTopBar, dialogView: View) {
        val baseContentView = (topBar.parent as? VkCoordinatorLayout)?.blurContentView
        topBar.setupBlur(baseContentView)
    }

    /**
     * Keeps the list clear of the keyboard. The bottom padding is the saved original padding, plus
     * whatever part of the IME inset exceeds the system-bar inset, plus the status bar's top
     * inset.
     */
    private fun applyInsets(
        listPaddingBottom: Int,
        v: View,
        insets: androidx.core.view.WindowInsetsCompat
    ): androidx.core.view.WindowInsetsCompat {
        val systemInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        val keyboardInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime())
        val statusBarsInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())
        // Example: an IME bottom of 900 and a system-bar bottom of 48 give 852; with no keyboard
        // the IME inset is not larger, and the value clamps to 0. With a status top of 24 and an
        // original padding of 16, the bottom padding becomes 892.
        val extraKeyboardInsets = (keyboardInsets.bottom - systemInsets.bottom).coerceAtLeast(0)
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            statusBarsInsets.top + (listPaddingBottom + extraKeyboardInsets)
        )
        // Insets are returned as received, so they continue to be dispatched.
        return insets
    }
}
