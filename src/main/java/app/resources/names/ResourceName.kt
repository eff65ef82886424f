package app.resources.names

/** Full name of an app resource, as Resources.getResourceName gives it ("package:type/entry"). */
@JvmInline
value class ResourceName(val name: String)
