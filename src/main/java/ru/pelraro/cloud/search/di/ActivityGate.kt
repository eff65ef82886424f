package ru.pelraro.cloud.search.di

import androidx.fragment.app.FragmentActivity

/**
 * Starts the host's media picker for an upload from search, where the device supports it.
 */
interface ActivityGate {
    val isEnabled: Boolean
    fun bindActivity(activity: FragmentActivity)
}
