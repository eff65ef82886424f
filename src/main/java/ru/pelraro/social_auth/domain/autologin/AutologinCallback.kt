/*
 * Single callback fired when autologin finishes, passing no result.
 */
package ru.pelraro.social_auth.domain.autologin

interface AutologinCallback {
    fun onAutologinFinished()
}
