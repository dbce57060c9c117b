package app.prefs

/** The app caches one cleaning found: ScanTrashCoroutine fills the list, DeleteTrashCoroutine empties the folders. */
class TrashCleanManager {
    var trashItems: ArrayList<TrashItem>? = ArrayList()
}
