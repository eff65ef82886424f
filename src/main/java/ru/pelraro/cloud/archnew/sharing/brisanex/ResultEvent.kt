/*
 * An event that may carry a receiver key, which listeners use to filter events.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

interface ResultEvent {
    fun key(): String?
}
