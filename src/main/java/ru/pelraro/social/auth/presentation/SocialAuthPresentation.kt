package ru.pelraro.social.auth.presentation

/** Presentation flags the social sign-in SDK sets when it starts. */
object SocialAuthPresentation {
    @Volatile
    var isVkRegDesignedFlowEnabled: Boolean = false
}
