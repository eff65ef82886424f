package com.vk.superapp.core.errors

/** The same class under its short name, as some callers import it. */
typealias a_2 = SuperappError
