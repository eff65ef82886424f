package app.di.settings

typealias DiParams = app.di7.DiParams
