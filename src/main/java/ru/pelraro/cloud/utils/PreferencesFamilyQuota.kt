package ru.pelraro.cloud.utils

/**
 * Stores a family quota: the whole quota, the common (family) part and the user's own part, each as
 * used and total. The user's own total has no place in the stored values and is not kept.
 */
fun Preferences.setFamilyQuota(
    used: UInteger64,
    total: UInteger64,
    commonUsed: UInteger64,
    commonTotal: UInteger64,
    myUsed: UInteger64,
    myTotal: UInteger64
) {
    saveFamilySpaceInfo(used, total, commonUsed, commonTotal, myUsed, UInteger64(0L))
}
