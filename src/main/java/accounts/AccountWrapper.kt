package accounts

// The saved accounts, one stored value per signed-in user (TrustedHashComponent hands it out).
typealias AccountWrapper = app.user.store.UserValueStore
