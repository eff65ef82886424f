/*
 * Schedules background upload of a sample file through WorkManager. enqueueFile reads the file's
 * size and name, creates a new trace context and hands everything to enqueue. enqueue packs the
 * metadata and the app's own package signature into worker input data. It then sets constraints
 * based on the debug upload flag and submits a one-time request that SampleUploadWorker runs
 * later.
 */
package ru.ok.tracer.upload

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.io.File

import app.info.PackageInfoHelper
import packageinfo.SignatureHelper

import ru.ok.tracer.TracerConfig
import ru.ok.tracer.TracerFeature
import tracing.TraceContext

object SampleUploadScheduler {

    fun enqueue(
        context: Context,
        feature: TracerFeature,
        sampleFile: File,
        sampleFileSize: Long,
        sampleFileName: String,
        useGzip: Boolean,
        sampleUuid: String?,
        tag: String?,
        attr1: Long?,
        attr2: Long?,
        customProperties: Map<String, String>,
        openTelemetryContext: TraceContext?
    ) {
        // The signature comes from this app's own package info, read with flags 0 on every call,
        // so it reflects the installed package at enqueue time.
        val inputData = SampleUploadWorker.createInputData(
            feature = feature,
            sampleFile = sampleFile,
            sampleFileSize = sampleFileSize,
            sampleFileName = sampleFileName,
            useGzip = useGzip,
            sampleUuid = sampleUuid,
            tag = tag,
            attr1 = attr1,
            attr2 = attr2,
            packageSignature = SignatureHelper.extract(
                PackageInfoHelper.getPackageInfo(context.packageManager, context.packageName, 0)
            ),
            customProperties = customProperties,
            openTelemetryContext = openTelemetryContext,
        )

        val constraintsBuilder = Constraints.Builder()

        // Without debug upload, the work only runs on an unmetered network under extra device conditions.
        if (!TracerConfig.feature.isDebugUploadEnabled) {
            constraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED)
            constraintsBuilder.setRequiresDeviceIdle(true)
            constraintsBuilder.setRequiresBatteryNotLow(true)
        }

        // With debug upload enabled, no requirement is added, so WorkManager may run the upload
        // without waiting for network type, idle or battery state.
        val constraints = constraintsBuilder.build()

        val request: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(SampleUploadWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()

        // This is plain, not unique, work: enqueuing the same file twice schedules two independent
        // uploads.
        WorkManager.getInstance(context).enqueue(request)
    }

    fun enqueueFile(
        context: Context,
        feature: TracerFeature,
        sampleFile: File,
        useGzip: Boolean = true,
        sampleUuid: String? = null,
        tag: String? = null,
        attr1: Long? = null,
        attr2: Long? = null,
        customProperties: Map<String, String> = emptyMap(),
    ) {
        // Size and name are captured now, so a 2048-byte file records 2048 even if it changes
        // before upload. A missing file gives length 0.
        enqueue(
            context = context,
            feature = feature,
            sampleFile = sampleFile,
            sampleFileSize = sampleFile.length(),
            sampleFileName = sampleFile.name,
            useGzip = useGzip,
            sampleUuid = sampleUuid,
            tag = tag,
            attr1 = attr1,
            attr2 = attr2,
            customProperties = customProperties,
            openTelemetryContext = TraceContext.Factory.create(),
        )
    }
}
