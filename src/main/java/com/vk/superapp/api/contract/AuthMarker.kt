/*
 * Declares an empty marker interface with no members.
 */
package com.vk.superapp.api.contract

interface AuthMarker
