package com.vk.superapp.core.errors

/** The request error as the auth screens name it. */
typealias CommonError = SuperappError

/** The same error under the name the auth presenters use. */
typealias CommonApiError = SuperappError
