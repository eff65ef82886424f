/*
 * A default TooltipSpec object that adds no members of its own.
 */
package com.vk.core.view.components.tooltip

object TooltipDefaults : TooltipSpec
