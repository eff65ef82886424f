/*
 * Pushes the given exception into this view model's errors flow through emit.
 */
package com.vk.mail.auth.impl.feature.blockaccount

internal suspend fun BlockAccountViewModel.ShowExceptionLambda(exception: Throwable) {
    errors.emit(exception)
}
