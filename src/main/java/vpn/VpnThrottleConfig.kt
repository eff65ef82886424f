package vpn

import kotlin.text.Regex

/**
 * Конфигурация механизма throttling URL'ов
 */
data class VpnThrottleConfig(
    /** Глобальное включение механизма проверки VPN (false = полное отключение) */
    val checkEnabled: Boolean,
    /** Включен ли модальный экран */
    val modalEnabled: Boolean,
    /** Включен ли throttling */
    val throttleEnabled: Boolean,
    /** Задержка в миллисекундах */
    val delayMs: Int,
    /** Whitelist регулярных выражений для url */
    val urlWhitelistRegex: List<Regex>,
    /** Blacklist регулярных выражений для url */
    val urlBlacklistRegex: List<Regex>,
    /** Типы аккаунтов, для которых включен механизм */
    val accountTypeWhitelist: List<String>,
    /** Порог детектирования VPN */
    val detectThreshold: Float = 0.4f,
    /** Отключить проверку по IP */
    val ipCheckDisabled: Boolean = false
)
