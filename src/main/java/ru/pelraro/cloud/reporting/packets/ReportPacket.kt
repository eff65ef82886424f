/*
 * A visitable report unit; the default id is the hex of hashCode, e.g. 255 gives "ff".
 */
package ru.pelraro.cloud.reporting.packets

interface ReportPacket {
    fun packetId(): String = Integer.toHexString(hashCode())

    fun accept(visitor: ReportVisitor)
}
