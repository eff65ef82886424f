/*
 * Adds form locking and login/password submission to the auth view contract.
 */
package com.vk.auth.base

interface LoginView : AuthView {
    fun setFormLocked(isLocked: Boolean)
    fun submitCredentials(login: String, password: String)
}
