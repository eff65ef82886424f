/*
 * Declares two suspending calls, validate and revalidate, that both yield MailValidateAccountData.
 * STUB builds a new Stub on each access, and that Stub answers both calls with "stub" in all three
 * fields.
 */
package com.vk.mail.auth.validateaccount

interface MailValidateAccountApi {

    suspend fun validate(): MailValidateAccountData

    suspend fun revalidate(): MailValidateAccountData

    companion object {

        val STUB: MailValidateAccountApi get() = Stub()

        private class Stub : MailValidateAccountApi {

            override suspend fun validate() = MailValidateAccountData("stub", "stub", "stub")

            override suspend fun revalidate() = MailValidateAccountData("stub", "stub", "stub")
        }
    }
}
