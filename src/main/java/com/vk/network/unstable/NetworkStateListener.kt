package com.vk.network.unstable

/**
 * Callback interface for receiving network state change events.
 */
public interface NetworkStateListener {

    /** Called when the detected network stability changes. `true` if unstable, `false` if stable. */
    public fun onStabilityChanged(isUnstable: Boolean)

    /** Called when network detection is enabled or disabled. */
    public fun onEnabledChanged(isEnabled: Boolean)

    /**
     * Called after a modal has been added to the activity's content view.
     */
    public fun onModalShown()

    /**
     * Called when a shown modal is removed, however the removal was triggered.
     */
    public fun onModalDismissed()
}
