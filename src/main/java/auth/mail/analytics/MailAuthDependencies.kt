package auth.mail.analytics

import app.analytics.mail.MailAuthAnalytics
import app.auth.validate.ValidateAccountFlowHandler
import app.logging8.Logger2
import app.mail.analytics.DebugStatsEventTracker
import app.mail.analytics.LoggingEventTracker
import app.mail.analytics.MailAuthAnalyticsTracker
import com.vk.auth.main.verify.VerificationHandler
import com.vk.core.util.CoreLazy
import com.vk.mail.auth.analytics.MailAuthAnalyticsConsumer
import com.vk.superapp.analytics.MailAnalyticsProvider
import dependencies.Dependencies
import tracking.CompositeStatsEventTracker
import tracking.StatsEventTracker

/**
 * Реализация зависимостей для маил-авторизации.
 *
 * Предоставляет реализации зависимостей через ленивую инициализацию.
 *
 * @property libverifySessionDelegate делегат сессии верификации.
 * @property featureAnalytics провайдер аналитики.
 * @property baseLogger базовый логгер, из которого создаётся логгер событий.
 */
class MailAuthDependencies(
    private val libverifySessionDelegate: VerificationHandler,
    private val mailAuthAnalyticsConsumer: MailAuthAnalyticsConsumer,
    private val featureAnalytics: MailAnalyticsProvider,
    private val baseLogger: Logger2
): Dependencies {

    /**
     * The logger is built with a fixed tag only on first access, so unused dependencies never
     * create it.
     */
    private val logger: Logger2 by CoreLazy.create {
        baseLogger.createLogger(
            tag = "MailAuthAnalyticEvent",
        )
    }

    /**
     * Трекер аналитики маил-авторизации поверх [mailAuthAnalyticsConsumer].
     */
    private val analyticsConsumer: StatsEventTracker by CoreLazy.create {
        // Forwards events to the consumer passed in the constructor.
        MailAuthAnalyticsTracker(mailAuthAnalyticsConsumer)
    }
    private val stubDependency: StatsEventTracker by CoreLazy.create {
        DebugStatsEventTracker()
    }
    /**
     * Writes each event to the tagged logger.
     */
    private val analyticsSender: StatsEventTracker by CoreLazy.create {
        LoggingEventTracker(logger)
    }

    /**
     * Обёртка над [VerificationHandler] через [ValidateAccountFlowHandler].
     */
    override val verifySessionRepository: ValidateAccountFlowHandler by CoreLazy.create {
        ValidateAccountFlowHandler(libverifySessionDelegate)
    }

    /**
     * Uses only the consumer tracker, unlike compositeProvider, which also reaches the debug and
     * logging trackers.
     */
    override val dataProvider: MailAuthAnalytics by CoreLazy.create {
        MailAuthAnalytics(analyticsConsumer)
    }

    /**
     * Композитная аналитика из трёх трекеров.
     *
     * Комбинирует:
     * 1. [analyticsConsumer]
     * 2. [stubDependency]
     * 3. [analyticsSender] — запись событий в логгер
     */
    override val compositeProvider: mail.analytics.MailAuthAnalytics by CoreLazy.create {
        // All three trackers are shared lazily, so this and dataProvider reach the same
        // analyticsConsumer instance.
        mail.analytics.MailAuthAnalytics(
            CompositeStatsEventTracker(analyticsConsumer, stubDependency, analyticsSender)
        )
    }

    /**
     * Assigned eagerly, unlike the lazy members above.
     */
    override val analyticsTracker: MailAnalyticsProvider = featureAnalytics
}
