package com.vk.network.unstable

/**
 * Hook the host may give (net.pelvofen.Config.modalDecisionInterceptor) to look at the detector's
 * decision to show the unstable-network modal. The tree declares no member of it.
 */
public interface ModalDecisionInterceptor
