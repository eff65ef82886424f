package ru.pelraro.cloud.remoteparams

/** The remote parameters of the app, under the name the cloud packages import. */
typealias RemoteParams = team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
