package oauth.urls

/** The OAuth provider addresses; the one declaration stands in app.google.urls. */
typealias GoogleUrls = app.google.urls.GoogleUrls
