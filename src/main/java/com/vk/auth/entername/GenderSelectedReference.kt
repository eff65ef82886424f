/*
 * A function object of arity one, bound to a receiver, that forwards a selected gender to
 * onGenderSelected. A receiver that is not an EnterProfilePresenter makes invoke throw
 * ClassCastException.
 */
package com.vk.auth.entername

import com.vk.auth.base.AuthComponent
import com.vk.superapp.core.api.models.VkGender
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GenderSelectedReference(
    receiver: AuthComponent,
) : FunctionReferenceImpl(
    1,
    receiver,
    EnterProfilePresenter::class.java,
    "onGenderSelected",
    "onGenderSelected(Lcom/vk/superapp/core/api/models/VkGender;)V",
    0
), (VkGender) -> Unit {

    override fun invoke(gender: VkGender) {
        (receiver as EnterProfilePresenter).onGenderSelected(gender)
    }
}
