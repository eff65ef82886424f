package com.vk.mvi

/** A subscription handle: [Cancellable.clear] ends it. */
typealias Clearable = Cancellable
