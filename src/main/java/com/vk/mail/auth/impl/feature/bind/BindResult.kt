/*
 * The two outcomes of the bind screen, emitted as AuthResult2 values on the result flow.
 */
package com.vk.mail.auth.impl.feature.bind

import app.auth.base.AuthResult2

sealed interface BindResult : AuthResult2 {
    data object BindToExistAccount : BindResult
    data object AddNewAccount : BindResult
}
