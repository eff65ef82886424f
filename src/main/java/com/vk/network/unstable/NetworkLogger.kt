package com.vk.network.unstable

/**
 * Logger the host may give to the unstable-network detector (net.pelvofen.Config.logger). The tree
 * declares no member of it.
 */
public interface NetworkLogger
