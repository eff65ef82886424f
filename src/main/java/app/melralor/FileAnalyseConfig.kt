/*
 * Bundles per-media-type checker lists with category ranks and enabled flags.
 */
package app.melralor

data class FileAnalyseConfig(
    val videoCheckers: List<FileChecker>,
    val imageCheckers: List<FileChecker>,
    val precedence: Map<String, Int>,
    val enabling: Map<String, Boolean>
)
