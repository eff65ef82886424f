/*
 * A shared tagged logger for the upload-preparation steps in this package.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

val prepareLogger = TaggedLogger("uploads_prepare")
