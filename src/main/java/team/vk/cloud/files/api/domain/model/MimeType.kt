package team.vk.cloud.files.api.domain.model

/**
 * Codes are not ordinals and are not contiguous (122, 911), so look values up by code, never by
 * position.
 */
enum class MimeType(val code: Int) {
    GENERAL(0), // другие типы файлов
    IMAGE(1), // любой тип изображения или изображение без расширения
    AUDIO(2), // любой тип аудио или аудио без расширения
    VIDEO(3), // любой тип видео или видео без расширения
    PLAIN_TEXT(4), // любой тип текстового файла или файл без расширения
    WORD(5), // файлы MS Word
    EXCEL(6), // файлы MS Excel
    PPT(7), // файлы MS Powerpoint и любые файлы с катинками в них без расширения
    PDF(8), // Формат PDF
    ARCHIVE(9), // доп. расширение .k ли .kz (например _e_u. rar.kz)
    ARCHIVE_ZIP(911), // доп. расширение .k ли .kz (например _e_u.zip.kz)
    HTML(10), // HTML-файл
    PRESENTATION(11), // презентация KeyNote
    EBOOK(12), // формат fb2
    EBOOK_EPUB(122), // формат epub
    APK(13), // файл Dalvik (jar)
    PASSBOOK(14), // файлы паролей
    AUDIO_PLAYLIST(15), // аудио плейлист
    EXE(16), // исполняемые файлы Windows (exe)
    JSON(17), // gson
    EMAIL(18), // eml, mhtml и pst (MS Outlook)
    MARKDOWN(19), // Markdown-файл
    CALENDAR(20), // Календарь (ICS)
    PHOTOSHOP(21), // psd псшник и все файлы с расширением .psd
    SOURCE(22), // файлы исходников (cpp, java, h, эн там скажем css ещё какой-нибудь)
    USER_CARD(23), // файл визитки vcf (vCard)
    WEBFEED(24), // файл leed (оно же RSS)
    TEXT(25), // (.txt, .rtf, .odt)

    //Папки - диапазон от 1000 до 1500!!!!
    FOLDER(1000),
    CAMERA_UPLOAD_FOLDER(1001),
    SHARED_FOLDER(1002),
    CAMERA_UPLOAD_VIDEO_FOLDER(1003),
    MAIL_ATTACHMENTS_FOLDER(1004),
    DOCUMENTS_SCAN_FOLDER(1005),
    ACCESS_CONTROL_FOLDER(1006)
}
