/*
 * Groups seven named achievement entries, each typed as its own class, such as AutoUpload, which
 * holds a single unlocked flag.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

data class Achievements(
	val auto_upload: AutoUpload,
	val disko_installed: DiskoInstalled,
	val doc_recognition: DocRecognition,
	val folder_share: FolderShare,
	val push_notifications: PushNotifications,
	val upload_files_web: UploadFilesWeb,
	val upload_photos_app: UploadPhotosApp
) : SevenYearsItem
