// Stand-in for the VK ID auth library's ask-password screen: shows the login it is given and nothing else; checking a password needs the VK API, which is not behind it.
package com.vk.auth.ui.password.askpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class AskPasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val data = arguments?.getParcelable<VkAskPasswordData>(KEY_DATA)
        return TextView(inflater.context).apply { text = data?.let(::loginOf).orEmpty() }
    }

    companion object {
        private const val KEY_DATA = "ask_password_data"

        /** The arguments that open the screen for [askPasswordData]. */
        fun createArgs(askPasswordData: VkAskPasswordData): Bundle =
            Bundle().apply { putParcelable(KEY_DATA, askPasswordData) }

        private fun loginOf(data: VkAskPasswordData): String? = when (data) {
            is VkAskPasswordForLoginData -> data.login
            is VkAskPasswordSATLoginData -> data.user?.fullName ?: data.user?.phone
            is VkcMigrationPasswordForLoginData -> data.user?.fullName ?: data.user?.phone
            is VkExtendSilentTokenData -> data.phone
            else -> null
        }
    }
}
