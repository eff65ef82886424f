/*
 * Exposes a shared logger tagged trial_push for trial push code.
 */
@file:JvmName("TrialPushHolder")

package ru.pelraro.cloud.service.pushes

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

val trialPushType = TaggedLogger("trial_push")
