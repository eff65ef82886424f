/*
 * Empty marker interface declaring no members for implementing types.
 */
package com.vk.superapp.base.js.bridge

interface BridgeResponse
