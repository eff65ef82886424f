package com.vk.auth.main

/**
 * The libverify factors turned on for Kazakhstan numbers, read from a toggle by
 * LibverifyKazakhstanFactorsResolver.
 */
data class LibverifyFactorsForKazakhstan(val factors: List<Factor>) {

    enum class Factor(val key: String) {
        SMS("sms"),
        CALLIN("callin"),
        CALLRESET("callreset"),
        MESSENGER("messenger");

        companion object {
            fun allFactors(): Array<Factor> = entries.toTypedArray()

            /** The factor named [raw] (case-insensitive), null when none is. */
            fun fromString(raw: String): Factor? = entries.firstOrNull { it.key.equals(raw.trim(), ignoreCase = true) }
        }
    }
}
