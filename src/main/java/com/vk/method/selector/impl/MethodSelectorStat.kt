/*
 * Reports the verification-method selector's progress to the registration funnel analytics. Each
 * report first tracks the primary factor choice screen. After that, error states go to their own
 * trackers, while loaded or empty states run the given funnel callback. Offered methods are folded
 * into an availability map that persists across calls and is sent as screen fields. Construction
 * already reports the proceed-to-choice step, and setState changes the state that later calls
 * read.
 */
package com.vk.method.selector.impl

import app.auth.errors.AuthErrorsTracker
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.method.selector.api.BaseHelpType
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnel.FactorFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

/**
 * state is read again at every report, so a value passed to setState affects only later calls.
 */
internal class MethodSelectorStat(
    private var state: SelectorState,
) {

    /**
     * Nine names start as GONE, so a method missing from a Loaded list is still reported as gone.
     * Entries are overwritten but never reset, so a method seen earlier keeps its last
     * availability. MAX_MESSENGER and MAX_CODE join only once their type appears. HashMap
     * iteration gives the reported fields no fixed order.
     */
    private val availabilities = hashMapOf(
        RegistrationFieldItem.Name.PASSKEY to TypeAvailability.GONE,
        RegistrationFieldItem.Name.APP to TypeAvailability.GONE,
        RegistrationFieldItem.Name.ECOSYSTEM_PUSH to TypeAvailability.GONE,
        RegistrationFieldItem.Name.SMS to TypeAvailability.GONE,
        RegistrationFieldItem.Name.CALL_RESET to TypeAvailability.GONE,
        RegistrationFieldItem.Name.EMAIL to TypeAvailability.GONE,
        RegistrationFieldItem.Name.RESERVE_CODE to TypeAvailability.GONE,
        RegistrationFieldItem.Name.PASSWORD to TypeAvailability.GONE,
        RegistrationFieldItem.Name.OFFICIAL_MESSENGER to TypeAvailability.GONE,
    )

    /**
     * Stays null until selectMethodType; only PASSKEY changes what onChoiceScreenShown reports.
     */
    private var selectedType: VerificationMethodTypes? = null

    init {
        // Runs during construction, so the constructor's state decides whether the proceed
        // callback fires or an error is tracked.
        proceedWith(FactorFunnel.instance::onProceedToPrimaryFactorChoice)
    }

    fun onChoiceScreenShown() {
        // With no flow item the first screen report has empty fields; the lambda, and so the
        // selectedType check, runs only for Loaded or Empty states.
        proceedWith({ reportPrimaryFactorChoice(this) }, addVerificationFlow = false)
    }

    private fun reportPrimaryFactorChoice(stat: MethodSelectorStat) {
        // E.g. selectMethodType(PASSKEY) then onChoiceScreenShown while Loaded gives
        // PRIMARY_FACTOR_CHOICE with no fields, CONFIRM_AUTH_FAILED and VERIFICATION_PASSKEY with
        // the flow item, then PRIMARY_FACTOR_CHOICE again with null.
        if (stat.selectedType == VerificationMethodTypes.PASSKEY) {
            // Without a verification flow field both passkey events are skipped, but the final
            // screen report is still sent.
            RegistrationFunnel.instance.findFieldByName(RegistrationFieldItem.Name.VERIFICATION_FLOW)
                ?.let {
                    ArrayList<RegistrationFieldItem>().apply {
                        add(it)
                    }
                }?.let {
                    FunnelStatTracker.instance
                        .trackScreenWithFields(EventScreen.CONFIRM_AUTH_FAILED, it)
                    FunnelStatTracker.instance
                        .trackScreenWithFields(EventScreen.VERIFICATION_PASSKEY, it)
                }
        }
        FunnelStatTracker.instance.trackScreen(EventScreen.PRIMARY_FACTOR_CHOICE, null)
    }

    fun showRestoreOptions() {
        // Reports nothing unless the state is Loaded.
        updateAvailability(FactorFunnel.instance::onChooseRestore)
    }

    fun setState(state: SelectorState) {
        this.state = state
    }

    fun handleSmsResendFailure() {
        proceedWith(RegistrationFunnel.instance::onResendSmsFailed)
    }

    fun showAvailableFactors() {
        updateAvailability(FactorFunnel.instance::onAvailableFactors)
    }

    fun selectMethodType(type: VerificationMethodTypes) {
        // Stored before dispatch, so it is kept even when the state is not Loaded and nothing is
        // reported.
        this.selectedType = type
        when (type) {
            VerificationMethodTypes.CALLRESET -> updateAvailability(FactorFunnel.instance::onChooseCallReset)
            VerificationMethodTypes.CODEGEN -> updateAvailability(FactorFunnel.instance::onChooseAppGenerator)
            VerificationMethodTypes.EMAIL -> updateAvailability(FactorFunnel.instance::onChooseEmail)
            VerificationMethodTypes.PASSKEY -> updateAvailability(FactorFunnel.instance::onChoosePasskey)
            // Password selection goes to the registration funnel instead of the factor funnel.
            VerificationMethodTypes.PASSWORD -> updateAvailability(RegistrationFunnel.instance::onSelectAuthByPassword)
            VerificationMethodTypes.PUSH -> updateAvailability(FactorFunnel.instance::onChooseEcosystemPush)
            VerificationMethodTypes.RESERVE_CODE -> updateAvailability(FactorFunnel.instance::onChooseReserveCode)
            VerificationMethodTypes.SMS -> updateAvailability(FactorFunnel.instance::onChooseSms)
            VerificationMethodTypes.MAX_OTP_CODE -> updateAvailability(FactorFunnel.instance::onChooseMaxOtpCode)
            VerificationMethodTypes.MAX_MESSENGER -> updateAvailability(FactorFunnel.instance::onChooseMaxMessenger)
            VerificationMethodTypes.OFFICIAL_MESSENGER -> updateAvailability(FactorFunnel.instance::onChooseOfficialMessenger)
        }
    }

    /**
     * Outside the Loaded state this does nothing: no screen report and call is not run.
     */
    private fun updateAvailability(call: () -> Unit) {
        // The local copy lets the smart cast to Loaded hold for the mutable property.
        val stateCopy = state
        if (stateCopy is SelectorState.Loaded) {
            val items: List<BaseHelpType> = stateCopy.data

            // Each action type maps to one field name, and a later item of the same type
            // overwrites an earlier one. Restore and help items leave the map unchanged.
            items.forEach { type ->
                when (type) {
                    is BaseHelpType.ActionHelpType.AppGeneratorType -> availabilities[RegistrationFieldItem.Name.APP] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.EmailType -> availabilities[RegistrationFieldItem.Name.EMAIL] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.PasskeyType -> availabilities[RegistrationFieldItem.Name.PASSKEY] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.PasswordType -> availabilities[RegistrationFieldItem.Name.PASSWORD] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.PushType -> availabilities[RegistrationFieldItem.Name.ECOSYSTEM_PUSH] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.ReserveType -> availabilities[RegistrationFieldItem.Name.RESERVE_CODE] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.SmsType -> availabilities[RegistrationFieldItem.Name.SMS] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.CallResetType -> availabilities[RegistrationFieldItem.Name.CALL_RESET] =
                        type.toAvailability()

                    is BaseHelpType.ActionHelpType.MaxMessengerType -> {
                        availabilities[RegistrationFieldItem.Name.MAX_MESSENGER] =
                            type.toAvailability()
                    }

                    is BaseHelpType.ActionHelpType.OfficialMessengerType -> {
                        availabilities[RegistrationFieldItem.Name.OFFICIAL_MESSENGER] =
                            type.toAvailability()
                    }

                    is BaseHelpType.ActionHelpType.MaxOTPType -> {
                        availabilities[RegistrationFieldItem.Name.MAX_CODE] =
                            type.toAvailability()
                    }

                    is BaseHelpType.RestoreType, is BaseHelpType.HelpType -> { }
                }
            }

            // One field per map entry, GONE ones included; e.g. Loaded data holding only SmsType
            // yields nine items, SMS with its availability and eight GONE.
            val availableList = ArrayList<RegistrationFieldItem>().apply {
                availabilities.forEach {
                    add(
                        it.value.toFieldItem(it.key)
                    )
                }
            }

            // false keeps the flow item out of these fields; as the state was just seen as Loaded,
            // call runs after the screen report.
            proceedWith(call, availableList, false)
        }
    }

    /**
     * Reports the primary factor choice screen with [fields] (plus the verification flow item
     * when [addVerificationFlow] is set), then runs [param] for loaded or empty states
     * or reports the error state.
     */
    private fun proceedWith(
        param: () -> Unit,
        fields: ArrayList<RegistrationFieldItem> = ArrayList(),
        addVerificationFlow: Boolean = true,
    ) {
        val registrationFunnel = RegistrationFunnel.instance
        // The default fields list is new on each call, but a caller's list is appended to in
        // place.
        val item = registrationFunnel.findFieldByName(RegistrationFieldItem.Name.VERIFICATION_FLOW)
        item?.let {
            if (addVerificationFlow)
                fields.add(it)
        }
        // Sent before the state is examined, so error states get this screen report too.
        FunnelStatTracker.instance.trackScreenWithFields(EventScreen.PRIMARY_FACTOR_CHOICE, fields)
        // The copy lets the smart cast reach GenericErrorState's apiError.
        when (val stateCopy = state) {
            is SelectorState.ErrorState.BlockedErrorState -> registrationFunnel.trackAlertSmsAlreadySend()
            is SelectorState.ErrorState.GenericErrorState -> stateCopy.apiError.apply { AuthErrorsTracker.instance.trackError(
                commonError = this
            ) }
            is SelectorState.ErrorState.NetworkErrorState -> registrationFunnel.trackNetworkError()
            is SelectorState.ErrorState.ServerErrorState -> Unit
            // Unknown errors, like server errors, get the screen report only.
            is SelectorState.ErrorState.UnknownErrorState -> Unit
            is SelectorState.EmptyState -> param()
            is SelectorState.Loaded -> param()
        }
    }
}
