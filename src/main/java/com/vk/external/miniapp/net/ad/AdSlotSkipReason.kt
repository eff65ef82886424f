package com.vk.external.miniapp.net.ad

/**
 * Why an ad slot was skipped: load timeout, no ad, or load error.
 */
public enum class AdSlotSkipReason {
    /**
     * Таймаут загрузки рекламного слота
     */
    TIMEOUT,

    /**
     * Нет доступной рекламы
     */
    NETWORK_NO_AD,

    /**
     * Ошибка загрузки рекламного слота
     */
    NETWORK_ERROR
}
