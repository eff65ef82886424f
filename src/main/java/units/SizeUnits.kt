package units

import ru.pelraro.cloud.overquota.toGigabytes
import ru.pelraro.cloud.utils.UInteger64

/** The size in binary gigabytes (1073741824 bytes give 1.0). */
val UInteger64.gigabytes: Double get() = toGigabytes()
