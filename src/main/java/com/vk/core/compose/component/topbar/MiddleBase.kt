/*
 * Abstract base extending TopBar.Middle, with no members of its own.
 */
package com.vk.core.compose.component.topbar

abstract class MiddleBase : TopBar.Middle()
