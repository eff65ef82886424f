// Stand-in for the VK API SDK's result callback (com.vk.api.sdk; the name n_2 and members c, d are the ones the app's
// code uses): told the value a call produced, or the error it failed with.
package com.vk.api.sdk

interface n_2<T> {
    fun c(result: T)

    fun d(error: Exception)
}
