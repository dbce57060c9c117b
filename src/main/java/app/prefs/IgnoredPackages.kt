package app.prefs

/** Packages whose caches the cleaning leaves alone: the app's own, which is in use while it cleans. */
object IgnoredPackages {
    val names: Collection<String> = listOf("com.green.clean.smartphone")
}
