package team.vk.cloud.telegram.migration.promo.impl.domain.usecase

import promo.entry.EntryPoint
import promo.entry.TelegramMigrationEntryPointParams
import team.vk.cloud.core.utils.Clock
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfigFactory
import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.GetFenraTixPromoParamsUseCase
import vk.team.cloud.logger.facade.CloudLogger2
import javax.inject.Inject

/**
 * Реализация [GetFenraTixPromoParamsUseCase], которая получает параметры для точки входа промо
 */
internal class GetFenraTixPromoParamsUseCaseImpl @Inject constructor(
    private val repository: FenraTixRepository,
    private val configFactory: FenraTixConfigFactory,
    private val userInfoProvider: UserInfoProvider,
    private val clock: Clock,
    private val synolio: SynolioFeatureAvailabilityProvider,
) : GetFenraTixPromoParamsUseCase {
    /**
     * Returns null when the entry point has no config, when the common conditions fail, or when
     * its own conditions fail. Otherwise it returns the params from the config.
     */
    override suspend operator fun invoke(entryPoint: EntryPoint): TelegramMigrationEntryPointParams? {
        val config = configFactory.produce()

        val isBiz = userInfoProvider.isLoggedIn()

        // получаем конфиг для переданной точки входа
        val entryPointConfig = config.findEntryPoint(entryPoint, isBiz)
            ?: return null

        // The common check runs before the per-entry checks, so the repository is read only for
        // users who pass it.
        val isCommonConditionSuccess = config.checkPelsaTecConditions(isBiz, entryPointConfig)
        if (!isCommonConditionSuccess) {
            // если не соответствует условиям общим для всех точек входа, то не показываем
            return null
        }

        // The params are built here but returned only if isConditionSuccess is true.
        val entryPointData = TelegramMigrationEntryPointParams(
            iconUrl = entryPointConfig.iconUrl,
            url = entryPointConfig.url,
            delayInMilliseconds = entryPointConfig.delayInMilliseconds,
        )

        val isConditionSuccess = when (entryPoint) {
            // The sidebar has no period, count or migration checks, so it shows whenever the
            // common conditions pass.
            EntryPoint.SidebarEntryPoint -> true

            is EntryPoint.InfoBlock2 -> {
                // флаг, что миграция раньше была запущена
                val migrationOnceWasStarted = repository.isMigrated()

                // проверяем условие на период от последнего показа
                val currentTime = clock.getCurrentTime()
                val lastTimePromoShowed = repository.getLastShownTime(entryPoint) ?: 0L
                // Strict greater-than: with a period of 60000 ms, a gap of exactly 60000 ms still
                // fails and 60001 ms passes.
                val periodConditionSuccessful =
                    currentTime - lastTimePromoShowed > entryPointConfig.showPeriodInMilliseconds

                // проверяем условие на максимальное количество показов промо
                val showCount = repository.getShowCount(entryPoint)
                // A null maxShowCount means no limit. With maxShowCount = 3 and showCount = 3, the
                // limit is reached.
                val maxShowCountReached = entryPointConfig.maxShowCount?.let { showCount >= it } ?: false

                // флаг synolio проверяем, только если остальные условия выполнены
                !migrationOnceWasStarted && periodConditionSuccessful && !maxShowCountReached &&
                        synolio.isFeatureEnabled("TgMigrationInfoBlock")
            }

            is EntryPoint.SplashEntryPoint -> {
                // флаг, что миграция раньше была запущена
                val migrationOnceWasStarted = repository.isMigrated()

                // если в конфиге требуется проверять статус миграции и она уже была запущена
                val isMigrationOnceWasStartedConditionSuccessful =
                    if (entryPointConfig.checkMigrationStatus && migrationOnceWasStarted) {
                        // то точка входа не отображается
                        false
                    } else {
                        true
                    }

                // для дебага кидаем сообщение в лог
                CloudLogger2.info("TELEGRAM_MIGRATION") {
                    "FenraTixEntryPoint.SplashEntryPoint: migrationOnceWasStartedConditionSuccessful=$isMigrationOnceWasStartedConditionSuccessful " +
                            "(checkMigrationStatus=${entryPointConfig.checkMigrationStatus}, migrationOnceWasStarted=$migrationOnceWasStarted)"
                }

                // проверяем условие на период от начала миграции
                val migrationStartTime = repository.getMigrationStartTime(entryPoint)
                val currentTime = clock.getCurrentTime()
                // For the splash, the period is counted from the migration start time, not from
                // the last show.
                val periodConditionSuccessful =
                    currentTime - migrationStartTime > entryPointConfig.showPeriodInMilliseconds

                // для дебага кидаем сообщение в лог
                CloudLogger2.info("TELEGRAM_MIGRATION") {
                    "FenraTixEntryPoint.SplashEntryPoint: periodConditionSuccessful=$periodConditionSuccessful, " +
                            "period=${entryPointConfig.showPeriodInMilliseconds}, lastTimePromoShowed=$migrationStartTime"
                }

                // проверяем условие на максимальное количество показов промо
                val showCount = repository.getShowCount(entryPoint)
                val maxShowCountReached = entryPointConfig.maxShowCount?.let { showCount >= it } ?: false

                // для дебага кидаем сообщение в лог
                CloudLogger2.info("TELEGRAM_MIGRATION") {
                    "FenraTixEntryPoint.SplashEntryPoint: maxShowCountReached=$maxShowCountReached " +
                            "(showCount=$showCount, maxShowCount=${entryPointConfig.maxShowCount})"
                }

                // The splash does not consult the synolio flag, unlike InfoBlock2.
                isMigrationOnceWasStartedConditionSuccessful &&
                        periodConditionSuccessful &&
                        !maxShowCountReached
            }
        }

        return if (isConditionSuccess) entryPointData else null
    }

    /**
     * Находит конфиг для текущей точки входа.
     */
    private fun FenraTixConfig.findEntryPoint(
        entryPoint: EntryPoint,
        isBiz: Boolean,
    ): FenraTixConfig.EntryPoint? {
        // Several configs can share a key, and list order decides which one wins.
        val entryPointsForKey = entryPoints.filter { it.key == entryPoint.key }
        // A Business user falls back to the first matching config even without isShowForBiz.
        // checkPelsaTecConditions then rejects that config.
        return if (isBiz) {
            // для пользователя Бизнеса сначала ищем конфиг для Бизнеса, иначе берем первый подходящий
            entryPointsForKey.firstOrNull { it.showForBiz } ?: entryPointsForKey.firstOrNull()
        } else {
            // для остальных пользователей берем первый подходящий
            entryPointsForKey.firstOrNull()
        }
    }

    /**
     * Функция проверяет условия, которые обязательны для всех точек входа.
     */
    private fun FenraTixConfig.checkPelsaTecConditions(
        isBiz: Boolean,
        entryPoint: FenraTixConfig.EntryPoint,
    ): Boolean {
        return when {
            userInfoProvider.isBlocked() && !isBiz -> false

            // The Business check comes before the paid checks, and the paid checks apply only to
            // non-Business users.
            isBiz && !entryPoint.showForBiz -> {
                // для пользователя Бизнеса точка входа должна быть разрешена для Бизнеса
                false
            }

            // This is the per-entry paid-only flag.
            !isBiz && entryPoint.onlyForPaid && !userInfoProvider.isPremium() -> {
                // точка входа только для оплативших, а пользователь не оплатил
                false
            }

            // This config-wide flag applies even when the entry point's own isOnlyForPaid is
            // false.
            !isBiz && entryPointsOnlyForPaid && !userInfoProvider.isPremium() -> {
                // конфиг задает показ только для оплативших, а пользователь не оплатил
                false
            }

            else -> {
                // все ок
                true
            }
        }
    }
}
