/*
 * Contract for one verification step: reset it, pick a libverify service, observe a string result
 * and finish.
 */
package com.vk.auth.main.verify

import com.vk.auth.main.VkClientLibverifyInfo
import io.reactivex.rxjava3.core.Observable

interface VerificationHandler {
    fun reset()
    fun onServiceSelected(verificationService: VkClientLibverifyInfo.Service)
    fun observeResult(): Observable<String>
    fun onFinish()

    companion object StubProvider {
        // No-op handler whose observeResult emits a single empty string and then completes; the
        // other methods do nothing.
        val STUB: VerificationHandler = object : VerificationHandler {
            override fun reset() {}

            override fun onServiceSelected(verificationService: VkClientLibverifyInfo.Service) {}

            override fun observeResult(): Observable<String> = Observable.just("")

            override fun onFinish() {}
        }
    }
}
