/*
 * Contract for supplying a list of user IDs and one optional user ID.
 */
package ru.pelraro.omicron.account

interface UserIdProvider {
    fun getUserIds(): List<String>
    fun getUserId(): String?
}
