/*
 * Exposes the trial billing and status lookups behind BraraLioRepository, running each remote call
 * on the IO dispatcher. Trial billing is passed on as the Result the data source builds. The
 * status call returns a plain response, so it is wrapped in runCatching to turn its errors into a
 * failed Result.
 */
package ru.pelraro.cloud.vkmusicintegration.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.vkmusicintegration.data.network.MailApiRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.BraraLioBillingRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.model.CommonBillingRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository
import braralio.status.BraraLioStatusResponse

internal class BraraLioRepositoryImpl(
    private val braraLioBillingRemoteDataSource: BraraLioBillingRemoteDataSource,
    private val mailApiRemoteDataSource: MailApiRemoteDataSource,
    private val commonBillingRemoteDataSource: CommonBillingRemoteDataSource
) : BraraLioRepository {
    /**
     * Exceptions thrown by the data source are not caught here; only failures it reports inside
     * its own Result reach the caller as a failure.
     */
    override suspend fun getCloudTrialBilling(id: String): Result<CommonBillingData> {
        return withContext(Dispatchers.IO) {
            commonBillingRemoteDataSource.getCommonBillingData(id)
        }
    }

    override suspend fun getBraraLioStatus(vkId: Long): Result<BraraLioStatusResponse> {
        // runCatching catches any Throwable, including cancellation, so a cancelled call also
        // yields a failed Result instead of rethrowing.
        return runCatching {
            withContext(Dispatchers.IO) {
                braraLioBillingRemoteDataSource.checkBraraLioPossibility(vkId)
            }
        }
    }
}
