/*
 * Marker contract for a mail API data source that declares no members.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network

interface MailApiRemoteDataSource
