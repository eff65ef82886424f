/*
 * Shows a bottom sheet listing the verification code routes enabled in MailId.config and reports
 * the chosen route back to the phone flow. openDialog navigates here with the CheckPhoneCode step
 * in the arguments. onViewCreated reads that step and builds the list, taking the timers from the
 * step's call and SMS delays. A route click posts a TransitionVM.Result tagged with okParam and
 * the Service, the close button posts one tagged with requestCode, and both then pop the back
 * stack. The receiving side turns such a result into a Service or null with parseServiceResult.
 */
package ru.pelraro.id.ui.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.mailid.dialogs.attachShader
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.res.ids2.DrawableRes
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.MailId
import ru.pelraro.id.databinding.MailIdDialogReceiveCodeTypeBinding
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.ui.screens.phone.TransitionVM
import ru.pelraro.id.ui.widgets.recycler.Delay
import ru.pelraro.id.ui.widgets.recycler.EmptyItem
import ru.pelraro.id.ui.widgets.recycler.IconTextTimerItem
import ru.pelraro.id.ui.widgets.recycler.RecyclerItem
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout

internal open class CodeReceiveTypeDialog : BottomSheetDialogFragment() {

    /**
     * A serializable pair of a delivery route and its delay, compared and hashed by both fields.
     */
    class DelayedItem(
            val service: PhoneAuthInteractor.Service,
            val delay: Delay
    ) : java.io.Serializable {
        override fun toString(): String {
            return "DelayedItem(service=$service, delay=$delay)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DelayedItem) return false
            if (this.service != other.service) return false
            if (this.delay != other.delay) return false
            return true
        }

        override fun hashCode(): Int {
            var result = service.hashCode()
            result = 31 * result + delay.hashCode()
            return result
        }
    }

    companion object {

        /**
         * Request code posted when the sheet is closed without choosing a route.
         */
        private const val requestCode = 32003

        private const val whatKey = "what"
        /**
         * Request code posted together with a chosen route; parseServiceResult accepts only this
         * value.
         */
        private const val okParam = 32004

        private const val stepKey = "step"
        private const val delaysKey = "delays"

        fun openDialog(
                navController: NavController,
                delays: List<DelayedItem>,
                step: PhoneAuthInteractor.Step.CheckPhoneCode
        ) {
            // The delays list is copied into an ArrayList so the bundle stores it as a
            // Serializable value.
            val bundle = bundleOf(
                    delaysKey to ArrayList(delays),
                    stepKey to step
            )
            navController.navigate(ResourceIdConstants.codeReceiveTypeDialog, bundle)
        }

        fun parseServiceResult(request: Int, response: Int, intent: Bundle?): PhoneAuthInteractor.Service? {
            // Returns the route only when the request is okParam, the response is RESULT_OK and
            // the bundle holds a Service under whatKey. Any other combination, including a null
            // bundle, gives null.
            return if (request == okParam && response == Activity.RESULT_OK) {
                when (val what = intent?.getSerializable(whatKey)) {
                    is PhoneAuthInteractor.Service -> what
                    else -> null
                }
            } else {
                null
            }
        }

    }

    private val binding: MailIdDialogReceiveCodeTypeBinding by viewBinding(CreateMethod.BIND)

    private val transitionViewModel by lazy { navGraphViewModels<TransitionVM>(ResourceIdConstants.phoneGraph).value }

    private fun buildServiceItems(step: PhoneAuthInteractor.Step.CheckPhoneCode): List<RecyclerItem> {
        // Only CALL and SMS get real delays. withDefault makes getValue return Delay(0, 0) for VK,
        // OK and DELIVERY instead of throwing. A step with no waitCall gets Delay() for CALL.
        val delays = mapOf(
                PhoneAuthInteractor.Service.CALL to (step.waitCall?.callDelay ?: Delay()),
                PhoneAuthInteractor.Service.SMS to step.sendSmsStatus.smsDelay
        )
                .withDefault { Delay(0, 0) }

        return ArrayList<RecyclerItem>().apply {
            if (MailId.config.verificationCodeRoutes.pushVK) {
                val service = PhoneAuthInteractor.Service.VK
                // Each item is keyed by its service ordinal and reports clicks through
                // createClickAction.
                val item = IconTextTimerItem(service.ordinal, DrawableRes.vkIcon, ResourceIds.vkText, delays.getValue(service), callback = createClickAction(service))
                add(item)
            }
            if (MailId.config.verificationCodeRoutes.pushOK) {
                val service = PhoneAuthInteractor.Service.OK
                val item = IconTextTimerItem(service.ordinal, DrawableRes.okIcon, ResourceIds.okText, delays.getValue(service), callback = createClickAction(service))
                add(item)
            }
            if (MailId.config.verificationCodeRoutes.pushDelivery) {
                val service = PhoneAuthInteractor.Service.DELIVERY
                val item = IconTextTimerItem(service.ordinal, DrawableRes.deliveryIcon, ResourceIds.deliveryText, delays.getValue(service), callback = createClickAction(service))
                add(item)
            }
            // The separator goes only between push routes and call or SMS routes. With only pushVK
            // and sms enabled the list is VK, EmptyItem, SMS. With no push route enabled, no
            // separator is added.
            if (isNotEmpty() && (MailId.config.verificationCodeRoutes.call || MailId.config.verificationCodeRoutes.sms)) {
                val item = EmptyItem
                add(item)
            }
            if (MailId.config.verificationCodeRoutes.call) {
                val service = PhoneAuthInteractor.Service.CALL
                val item = IconTextTimerItem(service.ordinal, DrawableRes.callIcon, ResourceIds.callText, delays.getValue(service), callback = createClickAction(service))
                add(item)
            }
            if (MailId.config.verificationCodeRoutes.sms) {
                val service = PhoneAuthInteractor.Service.SMS
                val item = IconTextTimerItem(service.ordinal, DrawableRes.smsIcon, ResourceIds.smsText, delays.getValue(service), callback = createClickAction(service))
                add(item)
            }
        }
    }

    /**
     * Open so that subclasses can replace what a route click does; by default it returns the route
     * to the caller.
     */
    protected open fun createClickAction(service: PhoneAuthInteractor.Service): () -> Unit = { returnResult(service) }

    private fun returnResult(service: PhoneAuthInteractor.Service) {
        val result = TransitionVM.Result(javaClass, okParam,
                data = bundleOf(
                        whatKey to service
                )
        )
        // Posts to the graph-scoped TransitionVM so the screen below can read the result after
        // this sheet is popped; postValue delivers it later on the main thread.
        transitionViewModel.getResults().postValue(result)
        findNavController().popBackStack()
    }

    private fun returnWithoutResult(view: View) {
        // Closing sends requestCode with no data, which parseServiceResult maps to null.
        val result = TransitionVM.Result(javaClass, requestCode, data = null)
        transitionViewModel.getResults().postValue(result)
        findNavController().popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.dialogReceiveCodeType, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // Needs the arguments bundle built by openDialog; a missing bundle or a step of
            // another type throws here.
            val step = arguments!!.getSerializable(stepKey) as PhoneAuthInteractor.Step.CheckPhoneCode

            val items = buildServiceItems(step)

            dialogReceiveCodeTypeClose.setOnClickListener(::returnWithoutResult)
            dialogReceiveCodeTypeList.setData(items)
            root.expandBottomSheetOnLayout()
            root.fixWidthOnLayout()
            // The listener is never removed, so attachShader runs again on every global layout of
            // the sheet.
            root.viewTreeObserver.addOnGlobalLayoutListener {
                this@CodeReceiveTypeDialog.attachShader(dialogReceiveCodeTypeList, dialogReceiveCodeTypeShader)
            }
        }
    }
}
