// Stand-in for the VK API SDK's key-value storage (com.vk.api.sdk): the string store the API config keeps
// auth data and settings in, with the two calls the app's code makes (get, put; a null value removes the key).
package com.vk.api.sdk

interface KeyStoreValueStorage {
    fun get(key: String): String?

    fun put(key: String, value: String?)
}
