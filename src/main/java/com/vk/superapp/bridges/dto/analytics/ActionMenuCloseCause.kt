package com.vk.superapp.bridges.dto.analytics

/**
 * Why the mini-app action menu closed; its kinds are added as the menu reports them.
 */
public enum class ActionMenuCloseCause
