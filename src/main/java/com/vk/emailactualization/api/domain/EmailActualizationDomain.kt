/*
 * Declares how the FragmentActivity used by email actualization is attached, read back and
 * cleared.
 */
package com.vk.emailactualization.api.domain

import androidx.fragment.app.FragmentActivity

interface EmailActualizationDomain {

    fun attach(activity: FragmentActivity?)

    fun getActivity(): FragmentActivity?

    fun clear()

    companion object {
        // Each access builds a new stub whose attach and clear do nothing and whose getActivity
        // always returns null.
        val STUB: EmailActualizationDomain
            get() = object : EmailActualizationDomain {
                override fun attach(activity: FragmentActivity?) {
                    //noop
                }

                override fun getActivity(): FragmentActivity? {
                    return null
                }

                override fun clear() {
                    //noop
                }
            }
    }
}
