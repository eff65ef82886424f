package com.vk.external.miniapp.net.personal

/**
 * The kind of a mini app's personal-discount banner. Callers only store and pass it along (banner
 * model, analytics targets, banner callbacks); no value is built or read in the app, so none is
 * declared.
 */
enum class BannerType
