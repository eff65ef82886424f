/*
 * Starts the network state receiver with the application whenever execute is called.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver

class NetworkStateStartup(
    private val application: CloudBaseApplication,
) {
    fun execute() {
        NetworkStateReceiver.start(application)
    }
}
