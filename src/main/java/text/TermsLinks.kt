package text

/** The linked phrases of an agreement text: each phrase as it appears in the text, mapped to the URL it opens. */
data class TermsLinks(val links: Map<String, CharSequence>)
