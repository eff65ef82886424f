package quota

/**
 * Tariff quota sizes: a quota in bytes as whole gigabytes (binary GB), truncated toward zero, as the
 * Google plans interactor converts a subscription's quota (GooglePlansInteractorV2.quotaToGb).
 */
object QuotaConverter {
    fun toGb(quotaBytes: Long): Int = (quotaBytes / (1024.0 * 1024.0 * 1024.0)).toInt()
}
