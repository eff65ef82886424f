package com.vk.superapp.bridges.dto.analytics

/**
 * What happened on a mini app's policy screen (MiniAppPolicyScreenEvent.action); its kinds are
 * added as the screen reports them.
 */
public enum class MiniAppPolicyScreenEventType
