/*
 * Implements EmailMatching in two ways. matchEmail runs an EmailMatcher on a model the caller
 * already has and returns its Boolean answer. observeMatching fetches the binding email itself and
 * reports the outcome through a callback. It shows the modal only if the activity is still alive
 * when the model arrives. A destroyed activity yields Skipped, and a failed request yields Error.
 */
package com.vk.auth.oauth.component.impl.matching

import android.app.Activity
import android.content.Context
import com.vk.auth.oauth.component.matching.EmailMatching
import com.vk.superapp.bridges.SuperAppBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import matchingmodel.EmailMatchingModel

internal class EmailMatchingImpl : EmailMatching {

    // Requests the email offered for binding and delivers the mapped model on the main thread
    private fun loadBindingEmail(): r_2<EmailMatchingModel> = SuperAppBridge.getApiManager().email
        .vendorsGetEmailForBinding().H(Schedulers.io())
        .x { response -> EmailMatchingModel(response.email, response.mobileLink, response.webLink) }
        .A(AndroidSchedulers.mainThread())

    override fun matchEmail(context: Context, model: EmailMatchingModel): Boolean {
        // Each call builds a new MatchingListener, so no listener state carries over from one call
        // to the next.
        return EmailMatcher(model, MatchingListener()).match(context)
    }

    override fun observeMatching(activity: Activity, onResult: (EmailMatching.Result) -> Unit): Disposable {
        // The returned Disposable is the caller's handle to the pending request.
        return loadBindingEmail().F(
            { model ->
                onResult(
                    if (activity.isDestroyed.not()) {
                        // The sheet is shown before Displayed is reported, so the callback runs
                        // with the modal already on screen.
                        EmailMatchingModal(model).show(activity)
                        EmailMatching.Result.Displayed(model)
                    } else EmailMatching.Result.Skipped(model)
                )
            },
            { error ->
                onResult(EmailMatching.Result.Error(error))
            }
        )
    }

}
