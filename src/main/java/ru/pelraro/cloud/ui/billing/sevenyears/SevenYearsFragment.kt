/*
 * Renders the promo screen inside SevenYearsActivity and routes its events. PromoVM publishes a
 * state that drives the recycler, spinner and error views, and participate events that
 * FragmentController turns into success or error messages. Purchases go through the
 * activity-scoped BillingViewModel: its buy events and the ThreeBtnCallbacks calls are forwarded
 * to BuyObserver. Dialog and activity results are handed to ThreeBtnRender. Start, stop and resume
 * are forwarded to FragmentController, except the first resume on a fresh view, where
 * onViewCreated has just called refresh.
 */
package ru.pelraro.cloud.ui.billing.sevenyears

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.seven_years_fragment.*
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.interactor.BillingInteractors
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor
import ru.pelraro.cloud.billing.interactor.google.GooglePlansInteractorV2
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPlansInteractor
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.PromoVM
import ru.pelraro.cloud.ui.billing.three_btn.ThreeBtnCallbacks
import ru.pelraro.cloud.ui.billing.three_btn.ThreeBtnRender
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.utils.OverlayCreator

class SevenYearsFragment :
    Fragment(R.layout.seven_years_fragment),
    DialogResultListener,
    ThreeBtnCallbacks {

    /**
     * Lazy because requireActivity() throws until the fragment is attached.
     */
    private val overlayCreator: OverlayCreator by lazy { OverlayCreator(requireActivity()) }

    /**
     * The secure ANDROID_ID is read on each call; it is only called from the PromoVM factory
     * below.
     */
    @SuppressLint("HardwareIds")
    private fun getDeviceId() = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * The source tag passed here is the same one sent with every refresh call in this fragment.
     */
    private val oldSupportRender by lazy {
        ThreeBtnRender<SevenYearsFragment>(
            requireActivity(),
            this,
            "",
            "",
            "billing_fragment_seven_years"
        )
    }

    private val billingViewModel: BillingViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so the factory runs only when no PromoVM exists yet in that scope.
     * Later lookups return the same instance, with the deviceId captured at first creation.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return PromoVM(
                        storeProductInteractor = BillingInteractors.storeProductInteractor(),
                        storyPlanInteractor = StorePlansInteractor(HuaweiPlansInteractor.getInstance(), GooglePlansInteractorV2.getInstance()),
                        deviceId = getDeviceId()
                    ) as T
                }
            }
        )[PromoVM::class.java]
    }

    /**
     * Purchases confirmed by BuyObserver are reported back through PromoVM.bought, which ties
     * billing results to the promo state.
     */
    private val buyObserver: BuyObserver by lazy {
        BuyObserver(
            activity = requireActivity(),
            buy = viewModel::bought,
            threeBtnRender = oldSupportRender,
            billingViewModel = billingViewModel,
            fragment = this
        )
    }

    private val fragmentController by lazy { FragmentController(viewModel, billingViewModel, this) }

    private var isFirstResume = true

    override fun onTaggedDialogResult(requestCode: Int, data: Bundle, tag: String): Boolean {
        return oldSupportRender.handleTaggedDialogResult(requestCode, data, tag)
    }

    override fun onBuyClick(cloudSkuDetails: CloudSkuDetails) {
        buyObserver.onBuyClick(cloudSkuDetails)
    }

    override fun setPurchaseInProgress(inProgress: Boolean) {
        buyObserver.setPurchaseInProgress(inProgress)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        oldSupportRender.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after the view is created does not refresh the controller
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        fragmentController.onFragmentResume()
    }

    override fun onStart() {
        super.onStart()
        fragmentController.onFragmentStart()
    }

    override fun onStop() {
        super.onStop()
        fragmentController.onFragmentStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment has savedInstanceState, so its first resume is not skipped and the
        // controller is refreshed.
        isFirstResume = savedInstanceState == null
        seven_years_fragment_recycler.setViewCallbacks(fragmentController)
        val errorTextColor = ContextCompat.getColor(requireContext(), R.color.UIKitBlack)
        seven_years_fragment_error.setIconColor(errorTextColor)
        seven_years_fragment_error.setTextColor(errorTextColor)
        billingViewModel.buyEvents().observeEvent(viewLifecycleOwner, buyObserver)
        viewModel.getState().observe(
            viewLifecycleOwner,
            Observer {
                // The list is hidden while loading or on error, and new items are pushed only when
                // neither applies. The last items stay in the adapter while hidden.
                if (it.isLoading || it.error != null) {
                    seven_years_fragment_recycler.visibility = View.GONE
                } else {
                    seven_years_fragment_recycler.visibility = View.VISIBLE
                    seven_years_fragment_recycler.setData(it.items)
                }
                if (it.isLoading) {
                    seven_years_fragment_wait.visibility = View.VISIBLE
                } else {
                    seven_years_fragment_wait.visibility = View.GONE
                }
                // When the promo is unavailable, the activity is finished with RESULT_CANCELED.
                // Because of the early return, this emission never reaches the purchase-progress
                // and error updates below.
                if (!it.isAvailable) {
                    activity?.setResult(Activity.RESULT_CANCELED)
                    activity?.finish()
                    return@Observer
                }
                setPurchaseInProgress(it.isPurchaseInProgress)
                if (it.error == null) {
                    seven_years_fragment_error.visibility = View.GONE
                } else {
                    seven_years_fragment_error.visibility = View.VISIBLE
                    // The as? cast passes null for a Throwable that is not an Exception.
                    seven_years_fragment_error.setError(it.error as? Exception)
                    // The listener is replaced on each error emission; tapping it retries with
                    // refresh(true, ...).
                    seven_years_fragment_error.button.setOnClickListener {
                        viewModel.refresh(true, "billing_fragment_seven_years")
                    }
                }
            }
        )
        viewModel.getParticipateEvents().observe(
            viewLifecycleOwner,
            Observer {
                // An event can carry both a success flag and an error, in which case both messages
                // are shown.
                if (it.isParticipated) fragmentController.showParticipateSuccess()
                // Only the two PromoVM-specific errors map to the email and tariff prompts. Any
                // other error is shown generically.
                it.error?.let { throwable ->
                    when (throwable) {
                        is PromoVM.ParticipateWithoutEmail -> fragmentController.showEmailRequired()
                        is PromoVM.ParticipateWithoutTariff -> fragmentController.showTariffRequired()
                        else -> fragmentController.showError(it.error)
                    }
                }
            }
        )
        // Loads on every view creation. This is why onResume skips its first call on a fresh view.
        viewModel.refresh(source = "billing_fragment_seven_years")
    }

    override fun onDialogResult(requestCode: Int, data: Bundle): Boolean {
        return oldSupportRender.handleDialogResult(requestCode, data)
    }

    override fun onClose() {
    }
}
