/*
 * Supplies the init-task holder from which device id providers are read.
 */
package com.vk.superapp

import inittask.InitTaskHolder

interface DeviceIdSource {
    val providers: InitTaskHolder
}
