package com.vk.jalsavel.client

/** A silent token hash the server extended, with the provider app ([packageName], signing [sha]) it came from. */
data class ExtendedSilentTokenHash(
    val hash: String,
    val uuid: String,
    val packageName: String,
    val sha: String,
)
