/*
 * Decides whether a remote bundle's manifest can run on this build by comparing it with a local
 * manifest that a subclass supplies. checkCompatibility first loads the local manifest and turns a
 * failure into LocalManifestMissing. It then runs the quick boolean check isCompatible. Only when
 * that check fails does it build the detailed list of reasons from the factory and interface
 * checks. Differences in the manifest and framework versions are logged and never change the
 * result.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.bundle.BundleManifestProcessor.CompatibilityResult
import ru.pelraro.synolio.runtime.bundle.BundleManifestProcessor.IncompatibilityReason
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.isCompatibleSupersetOf

/**
 * Базовая реализация [BundleManifestProcessor].
 *
 * Процесс проверки принимает на вход API, предоставляемые удалённым бандлом, и проверяет, что
 * наш текущий билд поддерживает их.
 */
public abstract class AbstractBundleManifestProcessor internal constructor(logger: () -> SynolioLogger) :
    BundleManifestProcessor {

    /**
     * The logger factory runs only on first use, and at most once.
     */
    private val logger by lazy(logger)

    /**
     * Получить локальный манифест с [ApiInterfaceMetadata], поддерживаемыми текущим билдом Synolio-а.
     *
     *  @see ApiInterfaceMetadata
     */
    public abstract suspend fun localApiManifest(): SynolioBundleManifest

    /**
     * Проверить, что из Synolio-а можно стартовать экран, который описан с помощью API из бандла с [manifest].
     *
     * @see localApiManifest
     * @see BundleManifestProcessor.CompatibilityResult.Incompatible
     * @see BundleManifestProcessor.CompatibilityResult.Compatible
     */
    override suspend fun checkCompatibility(manifest: SynolioBundleManifest): CompatibilityResult {
        // runCatching also catches CancellationException. ensureActive rethrows it when the
        // coroutine is cancelled, so a cancellation is not reported as LocalManifestMissing.
        val localApis = runCatching { localApiManifest() }
            .getOrElse { cause ->
                coroutineContext.ensureActive()
                logger.e("Local manifest is missing.", cause)
                return CompatibilityResult.LocalManifestMissing
            }

        if (!isCompatible(localApis, manifest)) {
            // Factory reasons come first, then interface reasons, joined into one list.
            val issues = localApis.verifyFactoryFunctions(manifest) + localApis.verifyApis(manifest)

            return CompatibilityResult.Incompatible(issues)
        }

        return CompatibilityResult.Compatible
    }

    /**
     * @return true, если [remoteManifest] не содержит неизвестных или несовместимых API и фабрик.
     *
     * @param localManifest - текущие [ApiInterfaceMetadata], поддерживаемые Synolio-ом
     * @param remoteManifest - [ApiInterfaceMetadata] для API, которые необходимы удалённому бандлу
     */
    private fun isCompatible(localManifest: SynolioBundleManifest, remoteManifest: SynolioBundleManifest): Boolean {
        // A version mismatch is only logged and does not affect the returned value.
        if (localManifest.version != remoteManifest.version) {
            logger.w(STABLE_CLASS_NAME, "Remote bundle manifest version differs from local manifest version. " +
                    "Local: ${localManifest.version}, remote: ${remoteManifest.version}")
        }
        if (localManifest.frameworkVersion != remoteManifest.frameworkVersion) {
            logger.i(
                STABLE_CLASS_NAME, "Local framework version: ${localManifest.frameworkVersion}. " +
                        "Remote bundle framework version: ${remoteManifest.frameworkVersion}"
            )
        }

        // The fast path needs each remote interface to equal some local entry. Otherwise, each
        // remote interface needs a local interface with the same qualifiedName that
        // isCompatibleSupersetOf it. For example, local A with extra members can still accept
        // remote A.
        val localFactoriesSuperset = localManifest.interfaces.containsAll(remoteManifest.interfaces) ||
                remoteManifest.interfaces.all { localManifest.interfaces.containsCompatibleSupersetOf(it) }

        // Factories get no superset relaxation: each remote factory must equal a local one.
        val remoteFactoriesCompatibleSubset = localManifest.factoryFunctions.containsAll(remoteManifest.factoryFunctions)

        return localFactoriesSuperset && remoteFactoriesCompatibleSubset
    }

    /**
     * Checks whether collection that is a receiver has a compatible superset of the given parameter.
     *
     * @return `true` whether a superset was found. Otherwise `false`.
     */
    private fun Collection<ApiInterfaceMetadata>.containsCompatibleSupersetOf(api: ApiInterfaceMetadata): Boolean {
        // A remote API with no local API of the same name counts as incompatible.
        return matchingApi(api)?.isCompatibleSupersetOf(api) ?: false
    }

    private fun Collection<ApiInterfaceMetadata>?.matchingApi(other: ApiInterfaceMetadata): ApiInterfaceMetadata? {
        // When several entries share a qualifiedName, the first one wins.
        return this?.firstOrNull { it.qualifiedName == other.qualifiedName }
    }

    private fun SynolioBundleManifest.verifyApis(remoteManifest: SynolioBundleManifest): Collection<IncompatibilityReason> {
        val approvedApis = mutableListOf<IncompatibilityReason>()

        val remoteInterfaces = remoteManifest.interfaces.map { it.qualifiedName }.toSet()
        val localInterfaces = interfaces.map { it.qualifiedName }.toSet()
        // This is a set difference by name. For example, remote {A, B} minus local {A} gives
        // missing {B}.
        val missingInterfaces = remoteInterfaces - localInterfaces

        if (missingInterfaces.isNotEmpty()) {
            // Filtering runs over the remote list, so duplicate remote entries named B each add
            // their own reason.
            remoteManifest.interfaces.filter { it.qualifiedName in missingInterfaces }
                .map(IncompatibilityReason::MissingApiInterface)
                .forEach(approvedApis::add)
        }

        val localInterfacesNames = remoteManifest.interfaces
            .filter { it.qualifiedName !in missingInterfaces }

        // Every interface here has a local name match, so the local API is non-null and only the
        // layout check decides.
        localInterfacesNames.forEach { remoteApi ->
            val localApi = interfaces.matchingApi(remoteApi)

            val reason = when {
                localApi == null -> IncompatibilityReason.MissingApiInterface(remoteApi)
                !localApi.isCompatibleSupersetOf(remoteApi) -> {
                    // This is the same name lookup as matchingApi, so it returns the same entry as
                    // localApi.
                    val localApiFound = interfaces.first { it.qualifiedName == remoteApi.qualifiedName }
                    IncompatibilityReason.InvalidApiInterfaceLayout(localApiFound, remoteApi)
                }
                else -> null
            }

            reason?.let(approvedApis::add)
        }

        return approvedApis
    }

    /**
     * Проверяет следующие шаги:
     *  - Объявлены ли фабрики, которые нужны удалённому бандлу
     *  - Совпадает ли сигнатура фабрик
     *
     * @return набор найденных несовместимостей фабрик из [remoteManifest].
     */
    private fun SynolioBundleManifest.verifyFactoryFunctions(remoteManifest: SynolioBundleManifest): Set<IncompatibilityReason> {
        val unapprovedFactoryFunctions = mutableSetOf<IncompatibilityReason>()
        
        // Missing factories are found by name only. A same-named factory with different contents
        // is handled below.
        val missingFactoryFunctions = remoteManifest.factoryFunctions.map { it.name }.toSet() - factoryFunctions.map { it.name }.toSet()

        if (missingFactoryFunctions.isNotEmpty()) {
            val missingFactories: List<IncompatibilityReason> = remoteManifest.factoryFunctions.mapNotNull {
                it.takeIf { it.name in missingFactoryFunctions }?.let { IncompatibilityReason.MissingFactoryFunction(it) }
            }

            missingFactories.forEach(unapprovedFactoryFunctions::add)
        }

        val existingFactories = remoteManifest.factoryFunctions
            .map {
                // Factories with missing names map to null and are dropped by mapNotNull.
                it.takeUnless { it.name in missingFactoryFunctions } ?: return@map null

                // The in check compares whole entries. A name match whose other data differs gives
                // InvalidFactoryFunctionSignature.
                if (it !in factoryFunctions) {
                    // first cannot fail here, because names absent locally were skipped above.
                    val recieptApi = factoryFunctions.first { local -> local.name == it.name }

                    IncompatibilityReason.InvalidFactoryFunctionSignature(recieptApi, it)
                } else null
            }
            .mapNotNull { it }

        existingFactories.forEach(unapprovedFactoryFunctions::add)

        // Because the result is a Set, equal reasons are reported once.
        return unapprovedFactoryFunctions
    }

    private companion object {

        /**
         * This is a fixed tag for the warning and info logs, the same whatever subclass is
         * running.
         */
        const val STABLE_CLASS_NAME = "AbstractBundleManifestProcessor"
    }
}
