package com.vk.superapp.api.contract

/** Empty implementation of [AuthMarker]. */
internal class NoOpContractImpl : AuthMarker
