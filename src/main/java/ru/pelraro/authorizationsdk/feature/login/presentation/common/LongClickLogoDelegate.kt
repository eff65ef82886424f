/*
 * Callbacks a login screen forwards for pressing, releasing and destroying its logo.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common

interface LongClickLogoDelegate {
    fun onLongClickLogo()
    fun onDestroy()
    fun onLogoReleased()
}
