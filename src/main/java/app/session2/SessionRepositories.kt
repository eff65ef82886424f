/*
 * Bundles the read-only session repository with the master session manager that handles writes.
 */
package app.session2

import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import session.manager.MasterSessionManager

class SessionRepositories(
    val readOnlyRepository: SessionReadOnlyRepository,
    val writeOnlyRepository: MasterSessionManager
)
