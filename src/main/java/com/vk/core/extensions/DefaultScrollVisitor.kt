/*
 * Scroll filter that uses ScrollTargetFilter's checks without overriding any of them.
 */
package com.vk.core.extensions

object DefaultScrollVisitor : ScrollTargetFilter()
