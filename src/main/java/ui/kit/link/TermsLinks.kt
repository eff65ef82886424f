package ui.kit.link

/** Links of an agreement text: each URL mapped to the phrase of the text that opens it. */
data class TermsLinks(val links: Map<String, String>)
