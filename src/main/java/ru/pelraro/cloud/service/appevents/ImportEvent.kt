package ru.pelraro.cloud.service.appevents

/**
 * App event: files were imported; subscribers (the file list) reload their content. It carries no
 * data - subscribers only use its type.
 */
class ImportEvent
