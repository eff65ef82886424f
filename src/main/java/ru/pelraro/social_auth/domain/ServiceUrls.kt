package ru.pelraro.social_auth.domain

import mail.hosts.HostConfig

/** Hosts the credentials exchanger talks to. */
data class ServiceUrls(val provider: HostConfig)
