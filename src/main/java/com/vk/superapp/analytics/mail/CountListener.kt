/*
 * Declares callbacks for a changing count and for start and finish signals; the companion's stub
 * ignores every call.
 */
package com.vk.superapp.analytics.mail

interface CountListener {
    fun onCountChanged(count: Int)

    fun onStarted()
    fun onFinished()

    companion object {
        // A new no-op instance on every access
        val STUB: CountListener
            get() = CountListenerStub()

        // Each override returns Unit and keeps no state.
        class CountListenerStub : CountListener {
            override fun onCountChanged(count: Int) = Unit
            override fun onStarted() = Unit
            override fun onFinished() = Unit
        }
    }
}
