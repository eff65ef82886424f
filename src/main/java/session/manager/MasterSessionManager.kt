package session.manager

import app.session2.SessionsHolder
import app.session2.SessionsHolder.AuthorizedSession
import app.session2.SessionsHolder.AuthorizedSession.MasterSession as RelatedSession
import com.vk.superapp.sessionmanagment.api.domain.utils.exceptions.MasterSessionNotFoundException

/**
 * Replace and add calls throw MasterSessionNotFoundException when their master session cannot be
 * found.
 */
interface MasterSessionManager {

    /**
     * Устанавливает активную сессию.
     *
     * @param session устанавливаемая сессия.
     */
    fun setActiveSession(session: SessionsHolder)

    /**
     * Заменяет сессию oldSession на newSession.
     *
     * @param oldSession заменяемая сессия.
     * @param newSession новая сессия.
     *
     * @throws MasterSessionNotFoundException если мастер-сессия не найдена.
     */
    @Throws(MasterSessionNotFoundException::class)
    fun replaceSession(oldSession: SessionsHolder, newSession: SessionsHolder)
    /**
     * Добавляет связанные сессии к masterSession.
     *
     * @param masterSession сессия, к которой будут добавлены связанные сессии.
     * @param relatedSessions связанные сессии.
     *
     * @throws MasterSessionNotFoundException если мастер-сессия не найдена.
     */
    @Throws(MasterSessionNotFoundException::class)
    fun addRelatedSessions(
        masterSession: AuthorizedSession,
        relatedSessions: List<RelatedSession>,
        addToEnd: Boolean = false,
    )

    /**
     * Добавляет сессию.
     *
     * @param session добавляемая сессия.
     *
     * @throws MasterSessionNotFoundException если мастер-сессия не найдена.
     */
    @Throws(MasterSessionNotFoundException::class)
    fun addSession(session: SessionsHolder, addToEnd: Boolean = false)
}
