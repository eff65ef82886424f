/*
 * Declares an empty marker type with no members for state values.
 */
package com.vk.core.view.components.bottombar

interface BottomBarState
