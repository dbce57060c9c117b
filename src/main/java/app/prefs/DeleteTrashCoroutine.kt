/*
 * Empties the folders named by the manager's trash items on the IO dispatcher, removing files at
 * every depth but leaving each directory in place.
 */
package app.prefs

import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTrashCoroutine(private val manager: TrashCleanManager) {
	suspend fun deleteTrash() {
		withContext(Dispatchers.IO) {
			val allFiles = LinkedList<File>()
			var file: File
			// Does nothing when the list is null or empty; a path that is itself a plain file has
			// no children listed, so it is not removed.
			if (manager.trashItems != null && manager.trashItems!!.isNotEmpty()) {
				for (trashItemPath in manager.trashItems!!) {
					allFiles.add(File(trashItemPath.path))
					// walk the tree breadth-first, deleting plain files and keeping directories
					while (!allFiles.isEmpty()) {
						file = allFiles.removeAt(0)
						if (file.exists()) {
							val listFiles = file.listFiles()
							if (listFiles != null && listFiles.isNotEmpty()) {
								for (child in listFiles) {
									if (child.isDirectory) {
										allFiles.add(child)
									} else {
										try {
											// The result of delete is ignored, so a file that
											// cannot be removed is skipped silently.
											child.delete()
										} catch (e: java.lang.Exception) {
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
