/*
 * Turns deep-link objects into an Observable of PublicDownloadRequest items, one for each file
 * reached. Objects of type d are expanded by loading their content from the deep-link repository
 * and processing it recursively, with a local directory made under the current destination and the
 * callback told of each loaded listing. Names whose canonical path would leave the destination are
 * dropped first. With a null destination no directories are made and requests carry a null target
 * path.
 */
package ru.pelraro.cloud.data.sources.deeplink

import transfer.DownloadFileInfo
import transfer.DownloadRequest
import transfer.PublicDownloadRequest
import io.reactivex.Observable
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.models.deeplink.TypeDeepLinkObject
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.HashUtils
import vk.team.cloud.logger.facade.CloudLogger
import java.io.File
import java.io.IOException

class DeepLinkFolderProcessor {

    companion object;

    /**
     * Does nothing for a null destination, and takes its path from resolveFilePath. A
     * SecurityException from mkdirs is only logged.
     */
    private fun createDirectory(destinationPath: String?, deepLinkObject: DeepLinkObject, needDuplicatedFolders: Boolean) {
        if (destinationPath != null) {
            resolveFilePath(destinationPath, deepLinkObject.name, needDuplicatedFolders)?.let {
                try {
                    File(it).mkdirs()
                } catch (e: SecurityException) {
                    CloudLogger.logDebug(this.javaClass.name) {e.toString()}
                }
            }
        }
    }

    /**
     * Canonical paths resolve .. segments and symlinks, so with base /dl the name ../x gives /x
     * and returns false, and . gives the base itself, which is also rejected. A null name passes,
     * and an IOException counts as outside.
     */
    private fun isInsideDestination(destinationPath: String, name: String?): Boolean {
        if (name == null) return true
        return try {
            val base = File(destinationPath).canonicalFile
            val target = File(base, name).canonicalFile
            target != base && target.startsWith(base)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * A null filename yields the destination itself. With needDuplicatedFolders false, the plain
     * path is returned even if it exists. Otherwise, if Photos exists, addNumberSuffix(Photos, 1),
     * then 2 and so on are tried until a free name is found.
     */
    private fun resolveFilePath(destinationPath: String, filename: String?, needDuplicatedFolders: Boolean): String {
        if (filename == null) return destinationPath
        var resultFileName = File(destinationPath, filename)
        var suffix = 1
        // Adds a growing numeric suffix until the name no longer collides
        while (resultFileName.exists() && needDuplicatedFolders) {
            resultFileName = File(destinationPath, FileUtils.addNumberSuffix(filename, suffix))
            suffix++
        }
        return resultFileName.absolutePath
    }

    private fun processObjects(destinationPath: String?,
                               objects: List<DeepLinkObject>,
                               needDuplicateFolder: Boolean,
                               onDeepLinksUpdate: (List<DeepLinkObject>)->Unit): Observable<DownloadRequest> {
        CloudLogger.logDebug(this.javaClass.name) {"processFolder start"}
        // flatMap merges the inner streams, so requests from folders that load asynchronously may
        // interleave instead of following the input order.
        return Observable.fromIterable(objects)
                .flatMap { deepLinkObject ->
                    CloudLogger.logDebug(this.javaClass.name){"processFolder object.getType() = ${deepLinkObject.type}"}
                    if (destinationPath != null && !isInsideDestination(destinationPath, deepLinkObject.name)) {
                        CloudLogger.logDebug(this.javaClass.name){"processFolder skip object with invalid name"}
                        return@flatMap Observable.empty<DownloadRequest>()
                    }
                    if (deepLinkObject.type == TypeDeepLinkObject.d) {
                        // Folders are loaded and their contents processed recursively
                        RepositoryInjection.getDeepLinkRepository()
                                .loadFolderContent(deepLinkObject.getPublicPath(), -1, 0, "name", 1, true, "")
                                .flatMapObservable {dir ->
                                    CloudLogger.logDebug(this.javaClass.name){"processFolder destination = $destinationPath"}
                                    CloudLogger.logDebug(this.javaClass.name){"processFolder cal lrecursive"}
                                    // The callback gets each folder's children before they are
                                    // processed, so it sees listings as they are fetched.
                                    onDeepLinksUpdate.invoke(dir.objects)
                                    createDirectory(destinationPath, deepLinkObject, needDuplicateFolder)
                                    val subDestination = if (destinationPath != null) resolveFilePath(destinationPath, deepLinkObject.name, needDuplicateFolder) else null
                                    // The recursion passes subDestination down, so child paths
                                    // nest under it, and a null destination stays null at every
                                    // depth.
                                    processObjects(subDestination, dir.objects, needDuplicateFolder, onDeepLinksUpdate)
                                }
                    } else {
                        CloudLogger.logDebug(this.javaClass.name){"processFolder it's file"}
                        val hash = HashUtils.hash(deepLinkObject.getPublicPath())
                        // A file takes destination/name directly, with no collision suffix, and
                        // the hash of its public path goes into DownloadFileInfo.
                        Observable.just(PublicDownloadRequest(if (destinationPath != null) destinationPath + "/" + deepLinkObject.name else null, deepLinkObject.getPublicPath(),
                                DownloadFileInfo(hash, deepLinkObject.name, deepLinkObject.size)))
                    }
                }
                .doOnComplete { CloudLogger.logDebug(this.javaClass.name){"processFolder end"} }
    }

    fun processDeepLinks(destination: String,
                         deepLinks: List<DeepLinkObject>,
                         needResolveFolders: Boolean,
                         onDeepLinksUpdate: (List<DeepLinkObject>)->Unit): Observable<DownloadRequest> {
        CloudLogger.logDebug(this.javaClass.name) {"downloadPrepare start"}
        // This call only assembles the stream. No folder loading or directory creation happens
        // until it is subscribed, so the end log comes before any of that work.
        val observable =  processObjects(destination, deepLinks, needResolveFolders, onDeepLinksUpdate)
        CloudLogger.logDebug(observable.javaClass.name) {"downloadPrepare end"}
        return observable
    }
}
