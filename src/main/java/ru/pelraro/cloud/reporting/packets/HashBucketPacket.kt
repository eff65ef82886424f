/*
 * Root packet of the DSL builders; it gives each visitor its hex hash-code id as the bucket id.
 */
package ru.pelraro.cloud.reporting.packets

object HashBucketPacket: ReportPacket {
    override fun packetId() = super.packetId()

    override fun accept(visitor: ReportVisitor) {
        visitor.setBucketId(packetId())
    }
}
