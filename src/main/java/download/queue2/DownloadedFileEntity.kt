package download.queue2

/** The row of `queue_file_downloaded` under the name its DAOs and states use. */
typealias DownloadedFileEntity = QueueFileDownloadedEntity
