/*
 * Receives the SuggestItem the user picks from the suggestions.
 */
package com.vk.auth.createvkemail

interface SuggestItemListener {

    fun onSuggestSelected(suggestItem: SuggestItem)

}
