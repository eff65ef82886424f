package com.vk.superapp.bridges.dto.analytics

/**
 * The kind of mini app session event (MiniAppSessionEvent.event); its kinds are added as sessions
 * report them.
 */
public enum class MiniAppSessionType
