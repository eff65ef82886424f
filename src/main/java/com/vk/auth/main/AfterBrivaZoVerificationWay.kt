package com.vk.auth.main

/** How the user verified after BrivaZo: the way decides the sign-in source reported. */
enum class AfterBrivaZoVerificationWay {
    BY_PHONE,
    BY_PUSH,
}
