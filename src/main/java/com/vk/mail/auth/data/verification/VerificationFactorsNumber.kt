package com.vk.mail.auth.data.verification

/** How many factors a sign-in must pass. */
enum class VerificationFactorsNumber {
    ONE_FA,
    TWO_FA,
}
