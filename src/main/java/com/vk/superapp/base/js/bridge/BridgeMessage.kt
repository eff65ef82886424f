/*
 * Empty marker interface; implementing types share this type but no members.
 */
package com.vk.superapp.base.js.bridge

interface BridgeMessage
