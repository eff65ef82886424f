package app.util.tablet

typealias TabletChecker = app.tablet.TabletChecker
