package ru.pelraro.omicron

/**
 * A filter on the segments a config is requested for; when OmicronConfig holds any, the test
 * environment flag is ignored.
 */
interface SegmentFilter
