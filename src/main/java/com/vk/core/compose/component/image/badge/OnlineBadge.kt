/*
 * Marker type for online-status badges that adds nothing beyond Badge.
 */
package com.vk.core.compose.component.image.badge

interface OnlineBadge : Badge
