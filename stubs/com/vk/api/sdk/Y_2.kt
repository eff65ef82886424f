// Stand-in for the VK API SDK's key-value storage wrapper (com.vk.api.sdk; the name Y_2 and member a are the ones the
// app's code uses): the stand-in hands the storage on as it is.
package com.vk.api.sdk

object Y_2 {
    fun a(storage: KeyStoreValueStorage): KeyStoreValueStorage = storage
}
