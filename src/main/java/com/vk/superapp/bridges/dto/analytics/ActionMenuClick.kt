package com.vk.superapp.bridges.dto.analytics

/**
 * A click on a button of the mini-app action menu; its kinds are added as the menu reports them.
 */
public enum class ActionMenuClick
