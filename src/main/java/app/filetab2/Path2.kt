/*
 * Models cloud paths as strings: files, folders, and two folder singletons, root for "/" and
 * undefined for the empty string. parent() drops the last slash segment and falls back to root,
 * while root and undefined both return undefined, so climbing up always ends there.
 */
package app.filetab2

/**
 * Path to file or directory
 */
sealed class Path2(internal val path: String) {

    /**
     * Undefined path is not a valid file system path
     */
    class UndefinedPath private constructor():FolderPath(""){

        override fun parent(): Path2 = UNDEFINED_PARENT

        override fun toString(): String = "Undefined"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UndefinedPath) return false
            return true
        }

        override fun hashCode(): Int {
            return 787663148
        }

        companion object {
            val UNDEFINED: UndefinedPath = UndefinedPath()
            /**
             * Must come after UNDEFINED: companion initializers run in order, so if the two were
             * swapped this would hold null.
             */
            private val UNDEFINED_PARENT = UNDEFINED
        }

    }

    class RootPath private constructor(): FolderPath("/") {

        override fun parent(): Path2 {
            return UNDEFINED_PARENT
        }

        override fun toString(): String = "Root"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RootPath) return false
            return true
        }

        override fun hashCode(): Int {
            return 1994366854
        }

        companion object{
            val ROOT = RootPath()
            private val UNDEFINED_PARENT = UndefinedPath.UNDEFINED
        }
    }

    /**
     * path to single file
     */
    class FilePath(filePath: String):Path2(filePath)

    /**
     * path to directory
     */
    open class FolderPath(folderPath: String):Path2(folderPath) {

        // last part of folder path
        val name:String get() {
            // "/a/b" gives "b"; root gives an empty name.
            return path.substringAfterLast('/')
        }

        /**
         * Root already ends in a slash: "/" plus "docs" is "/docs", while "/docs" plus "x" is
         * "/docs/x".
         */
        fun resolveFolder(folderName: String): FolderPath {
            return when (this) {
                is RootPath -> FolderPath(path + folderName)
                else -> FolderPath(path + '/' + folderName)
            }
        }

    }

    /**
     * "/a/b" gives FolderPath("/a"); "/a", "a" and "" all give root.
     */
    open fun parent(): Path2{
        return when{
            path.isEmpty() -> RootPath.ROOT
            path == "/" -> RootPath.ROOT
            else -> path.substringBeforeLast('/', "NO_SLASH").let {
                when(it){
                    "NO_SLASH" -> RootPath.ROOT
                    "" -> RootPath.ROOT // direct child of root
                    else -> FolderPath(it)
                }
            }
        }
    }

    companion object FACTORY {

        val UNDEFINED: UndefinedPath get() = UndefinedPath.UNDEFINED

        /**
         * Only "/" maps to the ROOT singleton; "" becomes a plain FolderPath, not UNDEFINED.
         */
        fun create(path: String): FolderPath {
            return when {
                path == "/" -> RootPath.ROOT
                else -> FolderPath(path)
            }
        }

    }

}
