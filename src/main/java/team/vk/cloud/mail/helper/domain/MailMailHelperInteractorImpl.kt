/*
 * Wraps every repository call in withContext on the injected dispatcher, so each suspending method
 * runs its work on that dispatcher's threads and returns the repository's result unchanged.
 */
package team.vk.cloud.mail.helper.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.count.UpdateHelperRequest
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository

/**
 * Holds no state beyond its two constructor dependencies; which threads do the work depends only
 * on the dispatcher passed in.
 */
internal class MailMailHelperInteractorImpl(
    private val dispatcher: CoroutineDispatcher,
    private val mailHelperRepository: MailHelperRepository,
) : MailHelperInteractor {

    override suspend fun initialize() = withContext(dispatcher) {
        mailHelperRepository.initialize()
    }

    override suspend fun getHelper(helperId: Int) = withContext(dispatcher) {
        mailHelperRepository.getHelper(helperId)
    }

    override suspend fun getHelperResult(helperId: Int) = withContext(dispatcher) {
        mailHelperRepository.getHelperResult(helperId)
    }

    override suspend fun updateHelper(request: UpdateHelperRequest) = withContext(dispatcher) {
        mailHelperRepository.updateHelper(request)
    }
}
