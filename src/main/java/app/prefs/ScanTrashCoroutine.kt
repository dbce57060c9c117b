/*
 * Finds the writable cache folders of the apps whose data folders sit beside this app's own, on
 * the IO dispatcher, and appends them as TrashItem entries to the manager's trash list, which
 * DeleteTrashCoroutine walks.
 */
package app.prefs

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanTrashCoroutine(private val manager: TrashCleanManager, private val context: Context) {
	suspend fun scanTrash() {
		withContext(Dispatchers.IO) {
			var found = ArrayList<TrashItem>()
			var cacheDirFile: File
			// directory that holds the data folders of the installed apps
			val dataRoot = context.filesDir?.parentFile?.parentFile

			if (dataRoot != null && dataRoot.isDirectory && dataRoot.listFiles() != null) {
				var i = 0
				val listFiles = dataRoot.listFiles()
				while (i < listFiles.size) {
					// Each child is treated as an app's data folder; only those with a cache
					// subfolder are considered.
					val cacheFolder = File(listFiles[i].absolutePath + "/cache/")
					if (cacheFolder.exists()) {
						cacheDirFile = cacheFolder
						try {
							// The folder name serves as the package name for the label lookup; a
							// failed lookup or any other exception skips only that folder.
							if (!IgnoredPackages.names.contains(listFiles[i].name) && cacheFolder.canWrite()) {

								found.add(
									TrashItem(
										context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo( cacheDirFile!!.parentFile.name, 0))
											.toString(),
										cacheDirFile!!.absolutePath
									)
								)

							}
						} catch (e: java.lang.Exception) {
						}
					}
					i++
				}
			}
			val reversed = found.reversed()
			// trashItems must already be non-null. The range 0..20 is inclusive, so 30 found
			// entries keep the last 21 in listing order.
			manager.trashItems!!.addAll(if (reversed.size > 20)  reversed.slice(0..20) else reversed)

		}
	}
}
