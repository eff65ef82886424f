package callbacks

import com.vk.network.unstable.state.NetworkState

/** Told of each real change of the network state seen by UnstableNetworkDetector. */
internal fun interface NetworkStateCallback {
    fun onStateChanged(state: NetworkState)
}
