package ru.pelraro.cloud.communications.messaging

/**
 * Why a message refresh gave no fresh list: [NoNeedFresh] or [FailedRefresh].
 */
interface RefreshOutcome
