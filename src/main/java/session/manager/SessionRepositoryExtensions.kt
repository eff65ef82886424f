/*
 * Returns the first authorized session whose user id has the given raw value, or null; the UserId
 * overload unwraps the value and delegates.
 */
package session.manager

import app.session2.SessionsHolder
import com.vk.dto.common.id.UserId
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository

fun SessionReadOnlyRepository.findSessionByUserId(userId: Long): SessionsHolder.AuthorizedSession? {
    return authorizedSessions.find {
        it.userData.userId.value == userId
    }
}

fun SessionReadOnlyRepository.findSessionByUser(userId: UserId): SessionsHolder.AuthorizedSession? {
    return findSessionByUserId(userId.value)
}
