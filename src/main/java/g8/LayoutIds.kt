package g8

import ru.pelraro.cloud.R

/** Layouts of the app, by the names its code uses. */
object LayoutIds {
    const val agreementLayoutNew = R.layout.agreementLayoutNew
    const val agreementLayout = R.layout.agreementLayout
    const val passwordScreen = R.layout.passwordScreen
    const val passwordScreenTablet = R.layout.passwordScreenTablet
    const val userCarouselFragment = R.layout.userCarouselFragment
    const val unavailableAccountModal = R.layout.unavailableAccountModal
    const val conscious_registration_fragment_new = R.layout.conscious_registration_fragment_new
    const val conscious_registration_fragment = R.layout.conscious_registration_fragment
    const val url_check_fragment = R.layout.url_check_fragment
    const val codeVerificationLargeScreen = R.layout.codeVerificationLargeScreen
    const val codeVerification = R.layout.codeVerification
    const val layout_pass_verification_dialog_close = R.layout.layout_pass_verification_dialog_close
    const val maxMessengerWait = R.layout.maxMessengerWait
    const val loadingButton = R.layout.loadingButton
    const val externalServiceLoginButton = R.layout.externalServiceLoginButton
    const val serviceItem = R.layout.serviceItem
    const val multiAccountSelector = R.layout.multiAccountSelector
    const val userCarousel = R.layout.userCarousel
    const val contentDefault = R.layout.contentDefault
    const val contentExpanded = R.layout.contentExpanded
    const val scopeItemWide = R.layout.scopeItemWide
    const val scopeItem = R.layout.scopeItem
    const val maxMessengerCodeNewDesign = R.layout.maxMessengerCodeNewDesign
    const val maxMessengerCode = R.layout.maxMessengerCode
    const val otpScreenNew = R.layout.otpScreenNew
    const val otpScreen = R.layout.otpScreen
    const val passkeyCheckTablet = R.layout.passkeyCheckTablet
    const val passkeyCheck = R.layout.passkeyCheck
    const val enterPasswordNewDesign = R.layout.enterPasswordNewDesign
    const val enterPassword = R.layout.enterPassword
    const val fullscreenPasswordTablet = R.layout.fullscreenPasswordTablet
    const val fullscreenPassword = R.layout.fullscreenPassword
    const val enterPhoneNew = R.layout.enterPhoneNew
    const val enterPhone = R.layout.enterPhone
    const val country_code_list_dialog = R.layout.country_code_list_dialog
    const val userItem = R.layout.userItem
    const val vk_fragment_multi_account_add_account_new = R.layout.vk_fragment_multi_account_add_account_new
    const val vk_fragment_multi_account_add_account = R.layout.vk_fragment_multi_account_add_account
    const val superApp = R.layout.superApp
    const val default = R.layout.enter_login_default
    const val modalAuthItem = R.layout.modalAuthItem
    const val dialog_auth_smart_lock_stgoti = R.layout.dialog_auth_smart_lock_stgoti
    const val dialog_auth_smart_lock = R.layout.dialog_auth_smart_lock
    const val infoCell = R.layout.infoCell
    const val white_label_auth_fragment = R.layout.white_label_auth_fragment
    const val userCarouselItem = R.layout.userCarouselItem
}
