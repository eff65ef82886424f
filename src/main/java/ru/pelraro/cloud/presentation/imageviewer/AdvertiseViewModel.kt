package ru.pelraro.cloud.presentation.imageviewer

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import ru.pelraro.cloud.analytics.Analytics4
import ru.pelraro.cloud.utils.CloudSettings

/**
 * ViewModel для логики показа рекламы при просмотре изображений
 * Инкапсулирует всю логику решения о показе рекламы
 */
class AdvertiseViewModel(
    application: Application,
    private val preferences: CloudSettings
) : AndroidViewModel(application) {
    
    // Получаем ab группу в конструкторе
    private val abTestGroup = AppRemoteConfig.getInstance().getAbTestGroup()
    
    /**
     * Проверяет, находится ли пользователь в ab группе B
     */
    private fun isTestGroupB(): Boolean {
        // Exact, case-sensitive match against "b".
        return abTestGroup == "b"
    }
    
    /**
     * Проверяет базовые условия для показа рекламы
     * @return true если реклама может быть показана пользователю
     */
    private fun canShowAdvertise(): Boolean {
        // All four conditions must hold. The threshold is 1024^3 * 100 = 107,374,182,400, compared
        // in whatever unit getTotalSpace() returns.
        return !preferences.hasActiveSubscription() &&
                !preferences.isAdvertiseDisabled() &&
                !preferences.hasAdFreeBonus() &&
                preferences.getTotalSpace() >= AD_OPEN_LINK_TOTAL_SIZE
    }
    
    /**
     * Отмечает рекламу как показанную (для фулскрина баннера)
     */
    fun markAdvertiseShown() {
        preferences.advertiseShown = true
        preferences.save()
    }

    // ==================== ЛОГИКА ФУЛСКРИНА БАННЕРА ====================
    
    /**
     * Проверяет, нужно ли показать полноэкранный баннер
     * @return true если нужно показать баннер
     */
    fun shouldShowAdvertise(): Boolean {
        if (!canShowAdvertise()) return false
        
        // Base conditions are checked first. The fullscreen banner also needs the shown flag
        // unset, the fullscreen switch enabled and group B.
        return !preferences.advertiseShown &&
                !preferences.isFullscreenAdvertiseDisabled() &&
                isTestGroupB()
    }
    
    // ==================== ЛОГИКА ИНТЕРСТИШИАЛА ====================

    /**
     * Проверяет, нужно ли показать интерстишиал
     * @return true если нужно показать интерстишиал, иначе false
     */
    fun showInterstitialIfNeeded(): Boolean {
        // The flag is set and the group is logged for every eligible user, not only group B, so
        // only the first eligible call logs or returns true. This method does not call save().
        if (canShowAdvertise() && !preferences.advertiseShown) {
            Analytics4.instance.logAbTestGroup("Interstital", abTestGroup)
            preferences.advertiseShown = true
            return isTestGroupB()
        }
        return false
    }
    
    /**
     * Проверяет, доступен ли интерстишиал (без изменения состояния)
     * @return true если интерстишиал доступен
     */
    fun canShowInterstitial(): Boolean {
        // Same checks as showInterstitialIfNeeded, but it neither logs nor sets the shown flag.
        return canShowAdvertise() &&
               !preferences.advertiseShown &&
                isTestGroupB()
    }
    
    companion object {
        // Constants for advertisement logic
        private const val AD_OPEN_LINK_TOTAL_SIZE = 1024.0 * 1024 * 1024 * 100 // 100GB
    }
}
