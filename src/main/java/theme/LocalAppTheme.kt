package theme

/** The cloud theme's colours and typography (LocalCloudTheme), under the name the albums screens read. */
val LocalAppTheme: LocalCloudTheme
    get() = LocalCloudTheme
