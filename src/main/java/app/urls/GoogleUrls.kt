package app.urls

typealias GoogleUrls = app.google.urls.GoogleUrls
