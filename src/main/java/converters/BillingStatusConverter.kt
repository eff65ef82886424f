package converters

import androidx.room.TypeConverter
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

/**
 * Stores a PurchaseStatus as its name (A/P/E/N, the same short code Gson writes for it); only the
 * write direction is used (BillingTaskValidateDaoImpl).
 */
class BillingStatusConverter {
    @TypeConverter
    fun convert(status: PurchaseStatus): String? = status.name
}
