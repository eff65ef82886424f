/*
 * Exposes read-only error message text, which the paging footer view also supplies.
 */
package com.vk.lists

interface ErrorMessageProvider {
    val errorMessage: CharSequence
}
