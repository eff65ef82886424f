/*
 * Checks a remote manifest against the local one, interface by interface and factory by factory,
 * and collects every mismatch as an IncompatibilityReason. verify runs verifyApis and
 * verifyFactories independently on the two ManifestData maps, then merges their results into one
 * CompatibilityResult. Only entries in the remote manifest are examined, so anything that exists
 * only on the local side never produces a reason.
 */
package ru.pelraro.synolio.runtime.bundle.manifest

import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.manifest.isCompatibleSupersetOf

internal class StandardCompatibilityVerificationStrategy : CompatibilityVerificationStrategy {
    private fun verifyApis(
        localInterfaces: Map<String, ApiInterfaceMetadata>,
        remoteInterfaces: Map<String, ApiInterfaceMetadata>,
    ): Collection<IncompatibilityReason> {
        val reasons = mutableListOf<IncompatibilityReason>()

        // Remote names absent locally: local {A, B} and remote {B, C} gives {C}, and A is never
        // looked at.
        val missingInterfaceNames = remoteInterfaces.keys - localInterfaces.keys
        val missingLocalInterfaces = missingInterfaceNames
            .let { keys ->
                remoteInterfaces.filterKeys { it in keys }
            }
            .mapTo(mutableListOf()) {
                IncompatibilityReason.MissingApiInterface(api = it.value)
            }
        reasons += missingLocalInterfaces

        // Only names present on both sides reach the per-interface checks below.
        remoteInterfaces
            .filter { it.key !in missingInterfaceNames }
            .forEach { (name, remote) ->
                val local = localInterfaces[name]

                // Branches are tried in order and the first match wins, so a direction conflict is
                // reported instead of a layout problem.
                val incompatibility = when {
                    local == null -> {
                        IncompatibilityReason.MissingApiInterface(api = remote)
                    }

                    // Directions clash only when they differ and neither side is BOTH.
                    // FROM_PLATFORM against FROM_JS fails here, but BOTH against either one passes
                    // on to the layout checks.
                    local.direction != remote.direction
                            && local.direction != TransferDirection.BOTH
                            && remote.direction != TransferDirection.BOTH -> {
                        IncompatibilityReason.IncompatibleApiDirection(platformApi = local, bundleApi = remote)
                    }

                    // For FROM_PLATFORM interfaces the remote layout must cover the local one.
                    local.direction == TransferDirection.FROM_PLATFORM && !remote.isCompatibleSupersetOf(local) -> {
                        IncompatibilityReason.InvalidApiInterfaceLayout(platformApi = local, bundleApi = remote)
                    }

                    // For FROM_JS the check is reversed: the local layout must cover the remote
                    // one.
                    local.direction == TransferDirection.FROM_JS && !local.isCompatibleSupersetOf(remote) -> {
                        IncompatibilityReason.InvalidApiInterfaceLayout(platformApi = local, bundleApi = remote)
                    }

                    // BOTH requires each layout to cover the other, so the two must match in both
                    // directions.
                    local.direction == TransferDirection.BOTH
                            && !(local.isCompatibleSupersetOf(remote) && remote.isCompatibleSupersetOf(local)) -> {
                        IncompatibilityReason.InvalidApiInterfaceLayout(platformApi = local, bundleApi = remote)
                    }

                    else -> {
                        null
                    }
                }

                if (incompatibility != null) {
                    reasons += incompatibility
                }
            }

        return reasons
    }

    private fun verifyFactories(
        localFactories: Map<String, FactoryFunctionMetadata>,
        remoteFactories: Map<String, FactoryFunctionMetadata>,
    ): Collection<IncompatibilityReason> {
        val reasons = mutableListOf<IncompatibilityReason>()

        // Remote factory names missing locally become MissingFactoryFunction reasons, and
        // local-only factories are ignored.
        val missingFactoryNames = remoteFactories.keys - localFactories.keys
        val missingLocalFactories = missingFactoryNames
            .let { keys ->
                remoteFactories.filterKeys { it in keys }
            }
            .mapTo(mutableListOf()) {
                IncompatibilityReason.MissingFactoryFunction(function = it.value)
            }
        reasons += missingLocalFactories

        remoteFactories
            .filter { it.key !in missingFactoryNames }
            .forEach { (name, remote) ->
                val local = localFactories[name]

                val incompatibility = when {
                    // Any difference in the metadata under equality is reported as a signature
                    // mismatch; no looser compatibility test is applied.
                    local != null && local != remote -> {
                        IncompatibilityReason.InvalidFactoryFunctionSignature(platformFunction = local, bundleFunction = remote)
                    }

                    else -> {
                        null
                    }
                }

                if (incompatibility != null) {
                    reasons += incompatibility
                }
            }

        return reasons
    }

    override fun verify(local: ManifestData, remote: ManifestData): CompatibilityResult {
        val apiIncompatibilities = verifyApis(
            localInterfaces = local.apiInterfaces,
            remoteInterfaces = remote.apiInterfaces,
        )
        val factoryIncompatibilities = verifyFactories(
            localFactories = local.factoryFunctions,
            remoteFactories = remote.factoryFunctions,
        )

        // Both checks always run, so the result lists API and factory problems together.
        return if (apiIncompatibilities.isEmpty() && factoryIncompatibilities.isEmpty()) {
            CompatibilityResult.Compatible
        } else {
            // Converting to a set drops reasons that compare equal.
            CompatibilityResult.Incompatible(
                reasons = (apiIncompatibilities + factoryIncompatibilities).toSet()
            )
        }
    }
}
