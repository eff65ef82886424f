/*
 * Lists the actions offered by the floating action menu, and gives each one the string reported as
 * its button name in analytics events.
 */
package ru.pelraro.cloud.fabcta

enum class CtaActionEvent(val str: String) {
    UploadPhotoVideo("upload_photo_video"),
    UploadFile("upload_file"),
    CreateFolder("create_folder"),
    CreatePublicFolder("create_public_folder"),
    CreatePelriNex("create_family_folder"),
    OpenFamilyEntryPoint("open_family_entrypoint"),
    ClearSpace("clear_space"),
    GetSpace("get_space"),
    MediaPickerListItem("media_picker_list_item"),
    UploadMediaList("upload_media_list"),
    TakePhoto("take_photo"),
}
