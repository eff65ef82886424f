package com.vk.mail.auth.impl.core.data.brivazo

import auth.brivazo.BrivaZoChecker
import auth.brivazo.BrivaZoResult
import com.vk.superapp.api.contract.p3_2
import kotlinx.coroutines.rx3.await

class BrivaZoRepositoryImpl(
    private val verificationApi: p3_2,
) : BrivaZoChecker {

    override suspend fun checkBrivaZo(login: String): BrivaZoResult {
        val duration = verificationApi.b(login, null).await().a()
        // A positive duration means the number can be reused only after that delay. Zero or a
        // negative value maps to NoBrivaZo.
        return if (duration > 0) {
            BrivaZoResult.DelayedReuse(duration)
        } else {
            BrivaZoResult.NoBrivaZo
        }
    }
}
