package ru.pelraro.cloud.promo.items

/**
 * Callback type InfoBlocksManager keeps for its host; no member of it is called yet.
 */
interface InfoBlocksCallback
