/*
 * Keeps listeners in a copy-on-write list, so iterations see a snapshot.
 */
package com.vk.superapp.multiaccount.api

import java.util.concurrent.CopyOnWriteArrayList

class MultiAccountInfoUpdater {
    private val listeners = CopyOnWriteArrayList<Any>()
}
