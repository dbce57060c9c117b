package app.prefs

/** One app's cache folder: the app's name and the folder's path. */
data class TrashItem(val name: String, val path: String)
