package auth.signup

// Gender codes in the signup data that stand for a female user
internal val FEMALE_CODES = listOf("w", "f")
