package app.clipboard

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context

/**
 * ClipboardReader - отвечает за чтение текста из буфера обмена на Android
 */
class ClipboardReader(private val appContext: Context) {
    
    private var lastClipboardText: String? = null
    
    /**
     * Получает текущий текст из буфера обмена без пробельных символов
     * Использует ClipboardManager.getPrimaryClip()
     * 
     * @return текст из буфера обмена или null если нет текста
     */
    fun getClipboardText(): String? {
        // Any exception while reading the clipboard gives null, the same result as an empty
        // clipboard.
        return try {
            val clipboardManager = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            
            if (clipboardManager.hasPrimaryClip()) {
                val clip = clipboardManager.primaryClip
                if (clip != null && clip.itemCount > 0) {
                    // Проверяем описание MIME типа
                    val description = clip.description
                    // Only plain text or HTML clips are read; other MIME types give null even when
                    // the item has text.
                    if (description?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true ||
                        description?.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) == true) {
                        
                        // Only the first item is read; any further items in the clip are ignored.
                        val item = clip.getItemAt(0)
                        
                        // Извлекаем текст из item
                        item?.text?.toString()?.replace(Regex("\\s"), "")
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // При любой ошибке возвращаем null
            null
        }
    }
    
    /**
     * Проверяет, содержит ли текущий текст буфера обмена новые данные
     * в сравнении с последним сохраненным текстом
     * 
     * @param currentClipboard текущий текст из буфера обмена
     * @return true если есть новый текст, false в противном случае
     */
    fun hasNewClipboardText(currentClipboard: String?): Boolean {
        // Null, blank or repeated text is not new; the caller must call updateLastClipboardText
        // itself, or the same text stays new.
        return currentClipboard != null && 
               currentClipboard != lastClipboardText &&
               currentClipboard.isNotBlank()
    }
    
    /**
     * Обновляет последний сохраненный текст
     * 
     * @param clipboard новый текст
     */
    fun updateLastClipboardText(clipboard: String) {
        // Only this call changes the remembered text; reading the clipboard never updates it.
        lastClipboardText = clipboard
    }
}
