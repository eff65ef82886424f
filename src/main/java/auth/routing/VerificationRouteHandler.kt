/*
 * Sends a VKID verification screen to the matching verification UI according to its step type,
 * turning the step's fields into the screen-data object that the target router expects. Passkey,
 * password, OTP and method-selector steps go through the verification opening router. Phone auth
 * goes through the login navigator, and sign-up goes through the sign-up controller. The
 * application context is used only to format phone numbers for masked display. A screen that is
 * not a VKID verification screen returns false, and every handled step returns true.
 */
package auth.routing

import android.content.Context
import app.auth.mapping.toLibverifyFactorsNumber
import app.auth.mapping.toLibverifyValidationType
import app.auth.mapping.toPasskeyAlternative
import app.auth.mapping.toPasskeyWebAuthScreen
import app.auth.mapping.toVkAuthValidatePhoneResult
import app.routing2.RoutingFilter
import auth.screens.AuthScreen
import com.vk.auth.init.login.LoginNavigator
import com.vk.auth.main.SignUpFlowController
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.mail.auth.data.verification.VkidVerificationStep
import ui.callback.VerificationOpeningRouter

class VerificationRouteHandler(
    private val appContext: Context,
    private val signUpStrategy: SignUpFlowController,
    private val validatePhoneRouter: LoginNavigator,
    private val verificationOpeningRouter: VerificationOpeningRouter,
) : RoutingFilter {

    override fun accept(routingEvent: AuthScreen): Boolean {
        when (routingEvent) {
            is AuthScreen.VkidVerificationScreen -> {
                // Each branch reads only the fields of its own step subtype, which the smart cast
                // on routingEvent.step makes available.
                when (routingEvent.step) {
                    is VkidVerificationStep.Passkey -> verificationOpeningRouter.openPasskeyCheck(
                        PasskeyCheckInfo(
                            login = routingEvent.step.login,
                            sid = routingEvent.step.sid,
                            alternativeScreen = routingEvent.step.alternative.toPasskeyAlternative(),
                            screenShown = routingEvent.step.passkeyWebScreen.toPasskeyWebAuthScreen(),
                            isPhoneLogin = routingEvent.step.isLoginPhone,
                            afterBrivaZo = routingEvent.step.afterBrivaZo,
                        )
                    )

                    is VkidVerificationStep.SmartflowPassword -> verificationOpeningRouter.openSmartflowPassword(
                        FullscreenPasswordData(
                            login = routingEvent.step.login,
                            isPhone = routingEvent.step.isLoginPhone,
                            sid = routingEvent.step.sid,
                            isConfirmAnotherWayAvailable = routingEvent.step.confirmAnotherWay,
                            trustedHash = routingEvent.step.trustedHash,
                        )
                    )

                    is VkidVerificationStep.NoPasswordFlowPassword -> verificationOpeningRouter.openNoPasswordFlowPassword(
                        FullscreenPasswordData(
                            login = routingEvent.step.login,
                            isPhone = routingEvent.step.isLoginPhone,
                            sid = routingEvent.step.sid,
                            isConfirmAnotherWayAvailable = routingEvent.step.confirmAnotherWay,
                            trustedHash = routingEvent.step.trustedHash,
                        )
                    )

                    is VkidVerificationStep.Otp -> {
                        // The login is either a phone number or an email, chosen by isLoginPhone;
                        // both variants set useFlowWithoutPassword to true and carry the step's
                        // confirmAnotherWay flag.
                        val response = if (routingEvent.step.isLoginPhone) {
                            // The raw login stays in phone, while maskedPhone holds the version
                            // built with the Russian-specific formatter mode for display.
                            VerificationScreenData.Phone(
                                phone = routingEvent.step.login,
                                maskedPhone = VkPhoneFormatUtils.formatPhone(
                                    context = appContext,
                                    phone = routingEvent.step.login,
                                    mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                ),
                                sid = routingEvent.step.sid,
                                isConfirmAnotherWayAvailable = routingEvent.step.confirmAnotherWay,
                                useFlowWithoutPassword = true,
                            )
                        } else {
                            // The email is passed unchanged as both email and maskedEmail, so no
                            // masking is applied on this path.
                            VerificationScreenData.Email(
                                email = routingEvent.step.login,
                                maskedEmail = routingEvent.step.login,
                                sid = routingEvent.step.sid,
                                isConfirmAnotherWayAvailable = routingEvent.step.confirmAnotherWay,
                                useFlowWithoutPassword = true,
                            )
                        }

                        // The step's verificationMethodState travels beside the screen data rather
                        // than inside it.
                        verificationOpeningRouter.openVerification(
                            screenData = response,
                            verificationMethodState = routingEvent.step.verificationMethodState
                        )
                    }

                    is VkidVerificationStep.Libverify -> {
                        // Built like the phone OTP data but from the step's phone field, with the
                        // confirm-another-way flag taken from hasAnotherVerificationMethods.
                        val phoneVerificationData = VerificationScreenData.Phone(
                            phone = routingEvent.step.phone,
                            maskedPhone = VkPhoneFormatUtils.formatPhone(
                                context = appContext,
                                phone = routingEvent.step.phone,
                                mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                            ),
                            sid = routingEvent.step.sid,
                            isConfirmAnotherWayAvailable = routingEvent.step.hasAnotherVerificationMethods,
                            useFlowWithoutPassword = true,
                        )

                        // Wraps the phone data with the same sid; a null validationTypes list
                        // stays null rather than becoming empty, the mail banner is always hidden,
                        // and the factors number is mapped to its libverify form.
                        val libverifyData = LibverifyScreenData.MethodSelectorAuth(
                            screenData = phoneVerificationData,
                            sid = routingEvent.step.sid,
                            externalId = routingEvent.step.externalId,
                            validationTypes = routingEvent.step.validationTypes?.map { it.toLibverifyValidationType() },
                            isMailBannerVisible = false,
                            factorsNumber = routingEvent.step.factorsNumber.toLibverifyFactorsNumber()
                        )

                        verificationOpeningRouter.openMethodSelector(libverifyData)
                    }

                    is VkidVerificationStep.PhoneAuth -> {
                        // Phone auth uses the login navigator instead of the verification router;
                        // afterBrivaZo is passed as afterReuse and availableLoginByPassword as
                        // isPasswordAvailable.
                        validatePhoneRouter.openPhoneVerification(
                            phone = routingEvent.step.phone,
                            validatePhoneResult = routingEvent.step.result.toVkAuthValidatePhoneResult(),
                            isPasswordAvailable = routingEvent.step.availableLoginByPassword,
                            afterReuse = routingEvent.step.afterBrivaZo,
                        )
                    }

                    is VkidVerificationStep.SignUp -> {
                        // The validated phone starts the sign-up flow; no country is known here and
                        // the stat object is built with false.
                        signUpStrategy.onPhoneValidated(
                            country = null,
                            phone = routingEvent.step.phone,
                            vkAuthValidatePhoneResult = routingEvent.step.result.toVkAuthValidatePhoneResult(),
                            statStartedFromReg = VerificationStatStartedFromReg(false),
                            afterBrivaZo = false,
                        )
                    }
                }
            }

            else -> return false
        }

        // Reached after any VKID verification step has been dispatched, which marks the event as
        // handled.
        return true
    }
}
