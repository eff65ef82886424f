/*
 * Declares the tracer feature identified by "CRASH_FREE".
 */
package ru.ok.tracer.crash.report

import ru.ok.tracer.TracerFeature

val crashFreeType = TracerFeature("CRASH_FREE")
