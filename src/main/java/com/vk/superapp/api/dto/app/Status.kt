/*
 * Two-state enum, WAITING or LOADED, with an empty companion object.
 */
package com.vk.superapp.api.dto.app

enum class Status {
    WAITING,
    LOADED;

    companion object
}
