package ru.pelraro.synolio.manifest

object SynolioBundleLayout {

    data class File(
        val nameWithoutExtension: String,
        val extension: String,
    ) {
        /**
         * Built on first access; the extension and its dot are left out when the extension is
         * empty, so Sha256 is named "sha256" and Name is "synolio.bundle".
         */
        val name by lazy {
            nameWithoutExtension + extension.takeIf { it.isNotEmpty() }?.let { ".$it" }.orEmpty()
        }

        /**
         * Calling a File as a function returns the same string as name.
         */
        operator fun invoke() = name
    }

    private val Name = File("synolio", "bundle")

    object Files {
        private val LegacyManifest = File("synolio", "manifest")
        private val ResourcesManifest = File("resources", "manifest")
        private val BundleInfo = File("bundle", "inf")
        private val Content = File("app", "js")
        private val EmbeddedResources = File("resources", "zip")
        private val FeatureSource = File("feature", "js")
        private val GenericManifest = File("manifest", "json")
        private val SynolioSource = File("synolio", "js")
        private val Sha256 = File("sha256", "")

        // Lists neither SynolioSource nor Sha256, so code walking this list does not see those two
        // files.
        fun All(): List<File> =
            listOf(
                LegacyManifest,
                ResourcesManifest,
                BundleInfo,
                Content,
                EmbeddedResources,
                FeatureSource,
                GenericManifest,
            )

        // Inserts the given name before the generic manifest's base name, so "foo" gives
        // "foo.manifest.json".
        fun NamedManifest(name: String) =
            GenericManifest.let { File("$name.${it.nameWithoutExtension}", it.extension) }

        val bundleInfo get() = BundleInfo

        val content get() = Content

        val embeddedResources get() = EmbeddedResources

        val featureSource get() = FeatureSource

        val genericManifest get() = GenericManifest

        val synolioSource get() = SynolioSource

        val legacyManifest get() = LegacyManifest

        val resourcesManifest get() = ResourcesManifest

        val sha256 get() = Sha256
    }

    val name get() = Name
}
