// Stand-in for the VK kit's DI view-model factory (com.vk.di.context): creates view models through their no-argument constructor.
package com.vk.di.context

import androidx.lifecycle.ViewModelProvider

object DiViewModelFactory {

    private val factory = ViewModelProvider.NewInstanceFactory()

    fun getInstance(): ViewModelProvider.Factory = factory
}
