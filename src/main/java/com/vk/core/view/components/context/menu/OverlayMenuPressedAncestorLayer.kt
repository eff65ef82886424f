/*
 * Per-ancestor flag telling whether its translationZ should be raised.
 */
package com.vk.core.view.components.context.menu

internal data class OverlayMenuPressedAncestorLayer(val shouldRaiseZ: Boolean)
