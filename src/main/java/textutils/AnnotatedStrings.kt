package textutils

import androidx.compose.ui.text.AnnotatedString

/** The plain text as an [AnnotatedString] without styles. */
fun String.toAnnotatedString(): AnnotatedString = AnnotatedString(this)
