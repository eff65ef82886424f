package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcelable

/** Marks the cloud login screens (Screen.CloudLogin, Screen.CloudLoginVk). */
interface CloudLoginScreen

/** Restart mode of Screen.NewVkId, one of the string modes the VK ID flow accepts. */
@Retention(AnnotationRetention.SOURCE)
annotation class VkNewIdRestartMode

// Results of the bind and VK ID screens of Screen.
sealed interface SignUpResult : Parcelable
sealed interface CloudEmailBindResult : Parcelable
sealed interface CloudPasswordBindResult : Parcelable
sealed interface EmailPasswordBindResult : Parcelable
sealed interface MoreEmailErrorResult : Parcelable
sealed interface VkBindResult : Parcelable
sealed interface NewVkIdResult : Parcelable
sealed interface CheckResult : Parcelable
sealed interface SwitchResult : Parcelable
sealed interface SocialPasswordLoginStartResult : Parcelable
sealed interface SocialPasswordLoginEndResult : Parcelable
sealed interface RegistrationResult : Parcelable

/** Start data of Screen.Switch; kept in memory only, never parcelled. */
class SwitchInitRequirements

/** Start data of Screen.Registration; kept in memory only, never parcelled. */
class RegistrationScreenInitData
