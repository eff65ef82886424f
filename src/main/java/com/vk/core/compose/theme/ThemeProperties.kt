/*
 * Theme state flags, plus the ripple provider that IndicationNode reads.
 */
package com.vk.core.compose.theme

interface ThemeProperties {
    val isActive: Boolean
    val isChecked: Boolean
    val isProviderRipple: Boolean
    val rippleProvider: RippleProvider
}
