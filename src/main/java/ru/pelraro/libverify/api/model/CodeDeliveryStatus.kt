package ru.pelraro.libverify.api.model

import ru.pelraro.verify.core.utils.Gsonable
import vD.b_2

enum class CodeDeliveryStatus : Gsonable {
    @b_2("DELIVERED") DELIVERED,
    /**
     * Serialized as "UNDELIVERABLE", so the constant name and the wire value differ.
     */
    @b_2("UNDELIVERABLE") NOT_DELIVERED,

    UNKNOWN
}
