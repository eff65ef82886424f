/*
 * Supplies every available a_2 auth source as a list.
 */
package auth

import com.vk.api.sdk.auth.a_2

interface AuthSources {

    fun getAll(): List<a_2>
}
