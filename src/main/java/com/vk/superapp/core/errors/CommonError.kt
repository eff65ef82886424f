package com.vk.superapp.core.errors

/** The request error as the auth screens name it. */
typealias CommonError = SuperappError
