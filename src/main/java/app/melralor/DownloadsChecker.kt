/*
 * Tags files matching the Download(s?) path pattern as from_downloads.
 */
package app.melralor

import ru.pelraro.cloud.melralor.scanner.analyze.PathPattern

object DownloadsChecker: PathGroupChecker(PathPattern.compile("**/Download(s?)/**")!!, "from_downloads")
