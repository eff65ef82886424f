package ru.pelraro.authorizationsdk.di

/** Client id flags of the current SDK config, as set through [AuthSdkDependencies]. */
internal object AuthErrorChecks {

    fun hasPrimaryFlag(): Boolean = AuthSdkDependencies.primaryClientId

    fun hasSecondaryFlag(): Boolean = AuthSdkDependencies.secondaryClientId

    fun hasTertiaryFlag(): Boolean = AuthSdkDependencies.tertiaryClientId.isNotEmpty()

    /** The VK bind screen may be dismissed when its config shows the back button. */
    fun isVkBindInLoginDismissible(): Boolean = AuthSdkDependencies.vkBindInLoginBackVisible
}
