/*
 * Fixed storage tiers, each carrying its size in gigabytes.
 */
package ru.pelraro.cloud.billing.domains.product

enum class PlanSizeGB(val value: Long) {
	GB_8(8),
	GB_32(32),
	GB_64(64),
	GB_128(128),
	GB_256(256),
	GB_512(512),
	GB_1024(1024)
}
