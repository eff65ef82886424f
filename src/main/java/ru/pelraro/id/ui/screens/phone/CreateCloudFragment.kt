/*
 * Shows the create-cloud step of phone sign-in as a logo and a two-item list offering to create or
 * cancel. A view model, built lazily from the step in the fragment arguments, drives the screen
 * through two LiveData streams. liveState rebuilds the list and reports errors, while router sends
 * the next step to handleStep. Only a Ready step is accepted, and it ends the flow with a
 * phone-type AuthSuccess. The soft keyboard is hidden while the screen is shown and set back to
 * visible on destroy.
 */
package ru.pelraro.id.ui.screens.phone

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.DrawableRes
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.databinding.MailIdFragmentCreateCloudBinding
import ru.pelraro.id.extensions.fragment.viewModelBy
import ru.pelraro.id.interactor.AuthReadyInteractor
import ru.pelraro.id.interactor.LibverifyHelper
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.interactor.PhoneAuthInteractor.Step
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.presentation.phone.CreateCloudVM
import ru.pelraro.id.presentation.phone.common.processPhoneErrors
import ru.pelraro.id.presentation.phone.common.watchErrorDialog
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.id.ui.widgets.recycler.IconActionItem

class CreateCloudFragment : Fragment(LayoutIds.mail_id_fragment_create_cloud) {
    private val binding: MailIdFragmentCreateCloudBinding by viewBinding(CreateMethod.BIND)
    /**
     * Built on first access, which happens in onViewCreated, so the arguments must already hold a
     * Step.CreateCloud under "step"; a missing or differently typed value throws. The same step
     * object goes both into the interactor and into the view model.
     */
    private val viewModel: CreateCloudVM by lazy {
        viewModelBy {
            // The create-cloud step is handed over in the fragment arguments
            val step = arguments!!.getSerializable("step") as? Step.CreateCloud
                ?: error("Required value was null.")
            CreateCloudVM(
                interactor = PhoneAuthInteractor(
                    phoneService = PhoneAuthService.instance,
                    tokenExchanger = AuthReadyInteractor.instance,
                    currentStep = step,
                    libverifyHelper = LibverifyHelper.getOrCreate(context!!.applicationContext as Application),
                    isGdpr = MailId.config.gdprCheckValue,
                ),
                step = step
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // A null bundle means a fresh creation, so the screen event is logged once and not again
        // after a configuration change or restore.
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.createCloudScreen()
        }
        watchErrorDialog()

        imageView.setImageResource(MailId.config.logoRes)

        viewModel.router.observe(viewLifecycleOwner, ::handleStep)
        viewModel.liveState.observe(viewLifecycleOwner) {
            // Every state emission rebuilds both items. The create item's last flag follows the
            // state's wait value, while the cancel item always passes false.
            itemRecycler.setData(listOf(buildCreateItem(it.wait), buildCancelItem()))
            // Errors carried in the state go to the shared phone-error helper, tagged with this
            // screen's name.
            processPhoneErrors("createCl", it.error, viewModel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the hidden keyboard mode set in onViewCreated, because the window belongs to the
        // activity and outlives this fragment.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun buildCancelItem(): IconActionItem =
        IconActionItem(
            DrawableRes.cancelIcon,
            ResourceIds.cancelTitle,
            null,
            null,
            true,
            false
        ) { onCancelClick() }

    private fun buildCreateItem(wait: Boolean): IconActionItem =
        IconActionItem(
            DrawableRes.createIcon,
            ResourceIds.createTitle,
            null,
            null,
            true,
            wait
        ) { onCreateClick() }

    private fun onCreateClick() {
        AnalyticsTracker.listener.createBtnClick()
        viewModel.create()
    }

    private fun onCancelClick() {
        AnalyticsTracker.listener.cancelBtnClick()
        // Leaves through a navigation action instead of finishing, so this path delivers no auth
        // result.
        findNavController().navigate(ResourceIdConstants.cancelCreateCloudAction)
    }

    /**
     * Create can only lead to a finished sign-in. Any other step that reaches here is shown in the
     * error dialog with a support report, and the message names the unexpected step class.
     */
    private fun handleStep(step: Step) {
        when (step) {
            is Step.Ready -> {
                AnalyticsTracker.listener.authSuccessMethod()
                MailId.finishWithResult(
                    activity!!,
                    AuthSuccess(
                        step.authResp.expires,
                        step.authResp.accessToken,
                        step.authResp.refreshToken,
                        MailIdAuthType.PH,
                        null
                    )
                )
            }
            else -> ErrorDialog.showError(
                this,
                IllegalStateException("createCloud must response on ${step.javaClass.name}"),
                viewModel.supportReport()
            )
        }
    }
}
