package ru.pelraro.synolio.runtime.bundle

import ru.pelraro.synolio.exception.InvalidUnpackedSynolioBundleException
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import ru.pelraro.synolio.internal.fs.file
import ru.pelraro.synolio.manifest.BundleInfo
import ru.pelraro.synolio.manifest.SynolioBundleLayout

data class SynolioBundle(
    val info: BundleInfo,
    val metadata: BundleMetadata? = null,
    val core: List<Module.Core> = emptyList(),
    val features: List<Module.Feature> = emptyList(),
    val resources: FsFile = file(SynolioBundleLayout.Files.resourcesManifest()),
    val embeddedResources: FsFile = file(SynolioBundleLayout.Files.embeddedResources())
) {
    sealed interface Module {
        val content: FsFile
        val apiManifest: FsFile

        data class Core(
            override val content: FsFile,
            override val apiManifest: FsFile
        ) : Module {
            constructor(module: BundleInfo.Module.Core, rootDir: FsDir) : this(
                content = rootDir.file(module.source),
                apiManifest = rootDir.file(module.metadata)
            )
        }

        data class Feature(
            val name: String,
            val className: String,
            override val content: FsFile,
            override val apiManifest: FsFile
        ) : Module {
            constructor(module: BundleInfo.Module.Feature, rootDir: FsDir) : this(
                name = module.name,
                className = module.className,
                content = rootDir.file(featureFilePath(feature = module.name, filename = SynolioBundleLayout.Files.featureSource())),
                apiManifest = rootDir.file(featureFilePath(feature = module.name, filename = SynolioBundleLayout.Files.genericManifest()))
            )
        }
    }

    companion object {
        /**
         * A getter, so each access builds a new instance with default info and no modules.
         */
        val EMPTY: SynolioBundle
            get() = SynolioBundle(info = BundleInfo.DEFAULT)

        /**
         * For example, feature "chat" with filename "x" gives "chat/x", which the Feature
         * constructor resolves against rootDir.
         */
        internal fun featureFilePath(feature: String, filename: String) = "$feature/$filename"
    }
}

internal fun SynolioBundle.validateContentOrThrow() {
    core.forEach(::validateModuleFiles)
    features.forEach(::validateModuleFiles)
}

private fun validateModuleFiles(module: SynolioBundle.Module) {
    // Curries the module label so both existence checks share one prefix, giving messages such as
    // "Core content file `a` not available".
    fun message(moduleName: String): (String) -> String = { fileName: String ->
        "$moduleName $fileName"
    }

    val messageBuilder = when (module) {
        is SynolioBundle.Module.Core -> message("Core")
        is SynolioBundle.Module.Feature -> message("Feature `${module.name}`")
    }

    // Content is checked before the api manifest, so a module missing both files reports only the
    // content file.
    if (!module.content.exists) throw InvalidUnpackedSynolioBundleException(messageBuilder("content file `${module.content.name}` not available"))
    if (!module.apiManifest.exists) throw InvalidUnpackedSynolioBundleException(messageBuilder("api manifest file `${module.apiManifest.name}` not available"))
}
