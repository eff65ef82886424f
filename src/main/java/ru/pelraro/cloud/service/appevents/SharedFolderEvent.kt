package ru.pelraro.cloud.service.appevents

/**
 * App event: a shared folder changed; subscribers (the file list) re-check whether writing to it is
 * still permitted. It carries no data - subscribers only use its type.
 */
class SharedFolderEvent
