/*
 * Three analytics constants for a settings box: show, allow and deny.
 */
package com.vk.superapp.bridges.dto.analytics

public enum class MiniAppSettingsBoxAction {
    SHOW,
    ALLOW,
    DENY
}
