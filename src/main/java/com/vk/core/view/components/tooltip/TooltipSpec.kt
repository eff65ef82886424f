/*
 * A marker interface with no members, implemented here by the TooltipDefaults and TooltipSizes
 * objects.
 */
package com.vk.core.view.components.tooltip

interface TooltipSpec
