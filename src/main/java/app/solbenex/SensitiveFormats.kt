/*
 * Gathers parameter-name formats from the ru.pelraro logging utility into one shared list. The
 * names cover authorization headers, tokens, secrets, logins, passwords, emails, phone numbers and
 * cookie headers. Each name is passed to up to three factories, newUrlFormat, newJsonFormat and
 * newUrlEncodedJsonFormat, so the same key yields one format per encoding. Callers read the list
 * from the singleton. Nothing in this object applies the formats or changes the list after it is
 * built.
 */
package app.solbenex

import ru.pelraro.util.log.Formats

/**
 * As a Kotlin object this is a single instance, initialised on first access to SensitiveFormats.
 * The list is built once at that point and then shared by every reader. To cover a new key, add
 * its factory calls to the listOf call below, since this object keeps no other registry of names.
 */
object SensitiveFormats {
    /**
     * Built with listOf, so the exposed type is a read-only List whose order follows the source
     * order. Letter case is handled by listing each spelling as its own entry, as with token and
     * Token or password and Password, so a new case variant needs its own set of factory calls.
     * The names starting with form_ get only the JSON and URL-encoded JSON factories and no
     * newUrlFormat entry. Keys are plain string literals, and how a key is matched against logged
     * text is decided inside the Formats factories, not here.
     */
    val formats: List<Formats.ParamFormat> = listOf(
            Formats.newUrlFormat("Authorization"),
            Formats.newJsonFormat("Authorization"),
            Formats.newUrlEncodedJsonFormat("Authorization"),

            Formats.newUrlFormat("SecretId"),
            Formats.newJsonFormat("SecretId"),
            Formats.newUrlEncodedJsonFormat("SecretId"),

            Formats.newUrlFormat("secretId"),
            Formats.newJsonFormat("secretId"),
            Formats.newUrlEncodedJsonFormat("secretId"),

            Formats.newUrlFormat("token"),
            Formats.newJsonFormat("token"),
            Formats.newUrlEncodedJsonFormat("token"),

            Formats.newUrlFormat("Token"),
            Formats.newJsonFormat("Token"),
            Formats.newUrlEncodedJsonFormat("Token"),

            Formats.newUrlFormat("webviewRefreshToken"),
            Formats.newJsonFormat("webviewRefreshToken"),
            Formats.newUrlEncodedJsonFormat("webviewRefreshToken"),

            Formats.newUrlFormat("webviewAccessToken"),
            Formats.newJsonFormat("webviewAccessToken"),
            Formats.newUrlEncodedJsonFormat("webviewAccessToken"),

            Formats.newUrlFormat("webviewAccessToken"),
            Formats.newJsonFormat("webviewAccessToken"),
            Formats.newUrlEncodedJsonFormat("webviewAccessToken"),

            Formats.newUrlFormat("secret"),
            Formats.newJsonFormat("secret"),
            Formats.newUrlEncodedJsonFormat("secret"),

            Formats.newUrlFormat("accessToken"),
            Formats.newJsonFormat("accessToken"),
            Formats.newUrlEncodedJsonFormat("accessToken"),

            Formats.newJsonFormat("LudwigToken"),
            Formats.newUrlFormat("LudwigToken"),
            Formats.newUrlEncodedJsonFormat("LudwigToken"),

            Formats.newUrlFormat("ludwigToken"),
            Formats.newJsonFormat("ludwigToken"),
            Formats.newUrlEncodedJsonFormat("ludwigToken"),

            Formats.newUrlFormat("ludwig_token"),
            Formats.newJsonFormat("ludwig_token"),
            Formats.newUrlEncodedJsonFormat("ludwig_token"),

            Formats.newUrlFormat("email"),
            Formats.newJsonFormat("email"),
            Formats.newUrlEncodedJsonFormat("email"),

            Formats.newUrlFormat("Email"),
            Formats.newJsonFormat("Email"),
            Formats.newUrlEncodedJsonFormat("Email"),

            Formats.newUrlFormat("login"),
            Formats.newJsonFormat("login"),
            Formats.newUrlEncodedJsonFormat("login"),

            Formats.newUrlFormat("Login"),
            Formats.newJsonFormat("Login"),
            Formats.newUrlEncodedJsonFormat("Login"),

            Formats.newUrlFormat("password"),
            Formats.newJsonFormat("password"),
            Formats.newUrlEncodedJsonFormat("password"),

            Formats.newUrlFormat("Password"),
            Formats.newJsonFormat("Password"),
            Formats.newUrlEncodedJsonFormat("Password"),

            Formats.newUrlFormat("pass"),
            Formats.newJsonFormat("pass"),
            Formats.newUrlEncodedJsonFormat("pass"),

            Formats.newUrlFormat("code"),
            Formats.newJsonFormat("code"),
            Formats.newUrlEncodedJsonFormat("code"),

            Formats.newUrlFormat("autogen_token"),
            Formats.newJsonFormat("autogen_token"),
            Formats.newUrlEncodedJsonFormat("autogen_token"),

            Formats.newJsonFormat("access_token"),
            Formats.newUrlFormat("access_token"),
            Formats.newUrlEncodedJsonFormat("access_token"),

            Formats.newJsonFormat("refresh_token"),
            Formats.newUrlFormat("refresh_token"),
            Formats.newUrlEncodedJsonFormat("refresh_token"),

            Formats.newJsonFormat("Access_token"),
            Formats.newUrlFormat("Access_token"),
            Formats.newUrlEncodedJsonFormat("Access_token"),

            Formats.newJsonFormat("Refresh_token"),
            Formats.newUrlFormat("Refresh_token"),
            Formats.newUrlEncodedJsonFormat("Refresh_token"),

            Formats.newJsonFormat("form_sign_sentmsg"),
            Formats.newUrlEncodedJsonFormat("form_sign_sentmsg"),

            Formats.newJsonFormat("form_token_sentmsg"),
            Formats.newUrlEncodedJsonFormat("form_token_sentmsg"),

            Formats.newJsonFormat("form_sign_movemsg"),
            Formats.newUrlEncodedJsonFormat("form_sign_movemsg"),

            Formats.newJsonFormat("form_token_movemsg"),
            Formats.newUrlEncodedJsonFormat("form_token_movemsg"),

            Formats.newJsonFormat("form_sign_bouncemsg"),
            Formats.newUrlEncodedJsonFormat("form_sign_bouncemsg"),

            Formats.newJsonFormat("form_token_bouncemsg"),
            Formats.newUrlEncodedJsonFormat("form_token_bouncemsg"),

            Formats.newJsonFormat("bind_token"),
            Formats.newUrlFormat("bind_token"),
            Formats.newUrlEncodedJsonFormat("bind_token"),

            Formats.newJsonFormat("client_secret"),
            Formats.newUrlFormat("client_secret"),
            Formats.newUrlEncodedJsonFormat("client_secret"),

            Formats.newJsonFormat("Client_secret"),
            Formats.newUrlFormat("Client_secret"),
            Formats.newUrlEncodedJsonFormat("Client_secret"),

            Formats.newUrlFormat("Mpop"),
            Formats.newJsonFormat("Mpop"),
            Formats.newUrlEncodedJsonFormat("Mpop"),
            Formats.newUrlFormat("mrcu"),
            Formats.newJsonFormat("mrcu"),
            Formats.newUrlEncodedJsonFormat("mrcu"),

            Formats.newUrlFormat("Set-cookie"),
            Formats.newJsonFormat("Set-cookie"),
            Formats.newUrlEncodedJsonFormat("Set-cookie"),
            Formats.newUrlFormat("set-cookie"),
            Formats.newJsonFormat("set-cookie"),
            Formats.newUrlEncodedJsonFormat("set-cookie"),

            Formats.newJsonFormat("phone_number"),
            Formats.newUrlFormat("phone_number"),
            Formats.newUrlEncodedJsonFormat("phone_number"),

            // phone
            Formats.newJsonFormat("phone"),
            Formats.newUrlFormat("phone"),
            Formats.newUrlEncodedJsonFormat("phone"),
            Formats.newJsonFormat("Phone"),
            Formats.newUrlFormat("Phone"),
            Formats.newUrlEncodedJsonFormat("Phone")
    )
}
