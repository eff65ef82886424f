/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package com.vk.superapp.api.contract

interface ContractMarker
