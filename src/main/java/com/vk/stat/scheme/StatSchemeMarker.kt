/*
 * Declares an empty interface with no members for types to implement.
 */
package com.vk.stat.scheme

interface StatSchemeMarker
