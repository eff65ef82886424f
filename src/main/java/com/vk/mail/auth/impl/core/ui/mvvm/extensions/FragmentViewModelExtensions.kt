package com.vk.mail.auth.impl.core.ui.mvvm.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** The fragment's view model, made by [create] the first time and kept across configuration changes. */
inline fun <reified VM : ViewModel> Fragment.lazyViewModel(noinline create: () -> VM): Lazy<VM> =
    viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create() as T
        }
    }
