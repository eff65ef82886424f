/*
 * Renders one configuration entry as a clickable Compose row that shows its key, description and
 * value, with search matches in the key and description underlined in a highlight colour. The
 * caller owns the editing flag and all callbacks: tapping or long-pressing the row only forwards
 * to them. When isEditing is true, the value line becomes a text field. Its typed text is kept in
 * local remembered state and handed to onApplyChangesClick on confirm. highlightWords turns the
 * raw strings and the query into the styled text.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Цвет подсветки совпадений с поисковой строкой
private val HighlightColor = Color(0xFFC56600)

/**
 * Whether the editor shows comes only from isEditing, so the caller decides which item is being
 * edited and must change the flag in response to the callbacks.
 */
@Composable
fun ConfigItemView(
    searchString: String,
    item: ConfigItem,
    isEditing: Boolean,
    onItemClick: () -> Unit,
    onItemLongClick: () -> Unit,
    onCancelEditClick: () -> Unit,
    onApplyChangesClick: (String) -> Unit,
) {
    // Состояние для хранения вводимого значения
    val searchState = remember { mutableStateOf("") }

    // Получаем текст с подсвеченными словами
    val highlightedTitle = highlightWords(item.key, searchString, HighlightColor)
    // Only the key and description are styled, so a query that occurs only in item.value produces
    // no underline.
    val highlightedValue = highlightWords(item.description, searchString, HighlightColor)

    // Основной макет элемента
    Row(
        modifier = Modifier
            .combinedClickable(
                onLongClick = onItemLongClick,
                onClick = onItemClick
            )
            .padding(8.dp)
            .fillMaxWidth()
    ) {
        // Блок с текстом заголовка и описания
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = highlightedTitle,
                color = Color.White,
                style = MaterialTheme.typography.h5
            )
            // A blank description, including one that is only whitespace, is replaced by a fixed
            // placeholder that gets no highlighting.
            Text(
                text = highlightedValue.takeIf { it.text.isNotBlank() }
                    ?: AnnotatedString("<\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u043e\u0442\u0441\u0442\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442>"),
                modifier = Modifier.padding(top = 2.dp),
                color = Color.White,
                style = MaterialTheme.typography.h6
            )
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Режим редактирования
                if (isEditing) {
                    // The field starts empty and shows the current value as its placeholder; the
                    // typed text lives in the remembered state, which outlasts recompositions of
                    // this row.
                    Column {
                        // Поле ввода значения
                        TextField(
                            value = searchState.value.orEmpty(),
                            onValueChange = { query ->
                                searchState.value = query
                            },
                            modifier = Modifier.fillMaxWidth()
                                .padding(top = 4.dp),
                            textStyle = MaterialTheme.typography.h6,
                            placeholder = { Text(text = item.value) },
                            trailingIcon = {
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = "Clear text",
                                    modifier = Modifier.clickable {
                                        // Clearing only empties the local text; nothing reaches
                                        // the caller until confirm.
                                        searchState.value = ""
                                    }
                                )
                            }
                        )
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(top = 4.dp)
                        ) {
                            // The typed text is passed as is, so confirming without typing sends
                            // an empty string rather than the old value.
                            TextButton(
                                onClick = { onApplyChangesClick(searchState.value) }
                            ) {
                                Icon(imageVector = Icons.Default.Done, contentDescription = null)
                            }
                            // Cancel only calls back; the remembered text is kept and shows again
                            // if the editor reopens on this row.
                            TextButton(
                                onClick = { onCancelEditClick() },
                                modifier = Modifier.padding(start = 8.dp)
                            ) {
                                Text(text = "Отмена")
                            }
                        }
                    }
                }
                // Режим отображения (не редактирования)
                else {
                    // Overridden values are drawn yellow instead of white, and long values are cut
                    // to three lines with an ellipsis.
                    Text(
                        text = item.value,
                        modifier = Modifier.padding(start = 8.dp),
                        color = if (item.isOverridden) Color.Yellow else Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}

/**
 * Returns the whole text with every case-insensitive occurrence of the query styled; a blank query
 * returns the text unstyled.
 */
@Composable
private fun highlightWords(text: String, wordToHighlight: String, highlightColor: Color): AnnotatedString {
    // Создаем строителя аннотаций
    val builder = AnnotatedString.Builder()
    // Добавляем исходный текст в строитель
    builder.append(text)

    // Если слово для подсветки не пустое
    if (wordToHighlight.isNotBlank()) {
        // The query is not trimmed, so surrounding spaces must match too; if the query is absent,
        // indexOf gives -1 and the loop is skipped.
        var startIndex = text.indexOf(wordToHighlight, 0, ignoreCase = true)
        val spanStyle = SpanStyle(
            color = highlightColor,
            textDecoration = TextDecoration.Underline
        )
        // In "aaa" the query "aa" styles 0..2 and then 1..3, because each search restarts one
        // character after the last match, and the loop ends when indexOf returns -1.
        while (startIndex >= 0) {
            // For the text "Timeout" and the query "OUT", the match is at 4 and the styled range
            // runs from 4 up to 7, end exclusive.
            val endIndex = startIndex + wordToHighlight.length
            builder.addStyle(spanStyle, startIndex, endIndex)
            // Следующий поиск начинается со следующего символа, совпадения могут перекрываться
            startIndex = text.indexOf(wordToHighlight, startIndex + 1, ignoreCase = true)
        }
    }

    return builder.toAnnotatedString()
}
