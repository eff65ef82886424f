/*
 * Loads IMAP provider settings into the repository on background coroutines and keeps every
 * launched job in a concurrent queue, so that awaitJobs can wait for all of them. Predefined
 * providers are reloaded only when the asset's hash differs from the saved hash. JSON from any
 * other call is parsed for its source and replaces that source's stored rows. Jobs from
 * processProvidersInfoJson are created lazily and start only when awaitJobs joins them.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import analytics.ImapAnalytics
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk
import ru.pelraro.util.log.InternalLogger

class ImapSettingsProcessorAuthSdk(
    private val analytics: ImapAnalytics,
    private val providersParser: ProviderParserAuthSdk,
    private val imapSettingsRepository: ImapSettingsRepository,
    baseLogger: InternalLogger,
) {

    private val logger = baseLogger.createLogger(ImapSettingsProcessorAuthSdk::class.java.simpleName)

    /**
     * Jobs are only ever added, never removed, so each awaitJobs call joins every job launched so
     * far. Jobs that have already finished return at once.
     */
    private val jobs = ConcurrentLinkedQueue<Job>()
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * A JSONException is logged, reported to analytics for PREDEFINED and CONFIG only, and
     * replaced by an empty list. For example, bad CONFIG JSON still deletes every CONFIG row and
     * then saves nothing, which leaves that source empty.
     */
    private suspend fun saveProvidersInfoJson(providersInfJson: String, source: ImapSourceAuthSdk) {
        val providers = try {
            providersParser.parseSources(providersInfJson, source)
        } catch (e: JSONException) {
            logger.e("Exception, while parsing imap settings. Source=${source.name}")
            when (source) {
                ImapSourceAuthSdk.PREDEFINED -> analytics.onPredefinedProvidersError("CantParse")
                ImapSourceAuthSdk.CONFIG -> analytics.onConfigProvidersError("CantParse")
                else -> {
                    //do nothing
                }
            }
            emptyList()
        }
        // Deleting before saving keeps the freshly parsed rows from being wiped. The repository
        // calls run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            imapSettingsRepository.also {
                it.deleteSource(source)
                it.saveProviders(providers)
            }
        }
    }

    /**
     * Stops early when the predefined hash is missing, when it equals the saved hash, or when the
     * asset JSON is null or blank. For example, a saved hash of 17 against a predefined hash of 17
     * skips loading, while a null saved hash forces a reload.
     */
    fun processPredefinedProviders() {
        val job = scope.launch(Dispatchers.IO) {
            val predefinedHash = imapSettingsRepository.getPredefinedHash()
            if (predefinedHash == null) {
                logger.e("Can't get predefined providers hash")
                analytics.onPredefinedProvidersError("No_hash")
                return@launch
            }

            val savedHash = imapSettingsRepository.getHash()
            logger.d("savedHash=$savedHash, predefinedHash=$predefinedHash")
            if (savedHash == predefinedHash) {
                logger.d("Relevant version of imap_config is loaded")
                return@launch
            }

            val predefinedProviders = imapSettingsRepository.getPredefinedProvidersJson()
            if (predefinedProviders.isNullOrBlank()) {
                logger.e("No providers in asset file")
                analytics.onPredefinedProvidersError("EmptyFile")
                return@launch
            }

            saveProvidersInfoJson(predefinedProviders, ImapSourceAuthSdk.PREDEFINED)
            // The hash is written only after saving. Because parse errors are caught inside
            // saveProvidersInfoJson, the hash is stored even when an empty list replaced the
            // predefined rows.
            imapSettingsRepository.saveHash(predefinedHash)
        }
        jobs.add(job)
    }

    fun processProvidersInfoJson(providersInfoJson: String, source: ImapSourceAuthSdk) {
        // CoroutineStart.LAZY means the parsing and saving do not begin until the job is joined in
        // awaitJobs.
        val job = scope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
            saveProvidersInfoJson(providersInfoJson, source)
        }
        jobs.add(job)
    }

    /**
     * Suspend function that waits for all asynchronous jobs to complete.
     *
     * This function iterates through the collection of jobs and joins each job individually.
     * It suspends the current coroutine until all jobs have completed.
     *
     */
    suspend fun awaitJobs() {
        // Joining a lazy job starts it, so this call also triggers every pending
        // processProvidersInfoJson job.
        jobs.joinAll()
    }

    /**
     * Unlike processProvidersInfoJson, this job starts immediately on the IO dispatcher and is
     * queued only so that awaitJobs can wait for it.
     */
    fun saveImapSettings(domain: String, providerStr: String) {
        val job = scope.launch(Dispatchers.IO) {
            imapSettingsRepository.saveImapSettings(
                domain,
                providerStr,
            )
        }
        jobs.add(job)
    }
}
