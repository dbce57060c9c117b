package app.prefs

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanTrashCoroutine(private val manager: TrashCleanManager, private val context: Context) {
	suspend fun scanTrash() {
		withContext(Dispatchers.IO) {
			var packageManager2 = ArrayList<TrashItem>()
			var cacheDirFile: File
			// directory that holds the data folders of the installed apps
			val absoluteFile = context.filesDir?.parentFile?.parentFile

			if (absoluteFile != null && absoluteFile.isDirectory && absoluteFile.listFiles() != null) {
				var i = 0
				val listFiles = absoluteFile.listFiles()
				while (i < listFiles.size) {
					// Each sibling entry is probed for a cache subfolder. Plain files give a path
					// that does not exist and are skipped.
					val file2 = File(listFiles[i].absolutePath + "/cache/")
					if (file2.exists()) {
						cacheDirFile = file2
						try {
							if (!IgnoredPackages.names.contains(listFiles[i].name) && file2.canWrite()) {

								// The folder name is used as the package name for the label
								// lookup. If no such package is installed, the exception is
								// swallowed and the folder is skipped.
								packageManager2.add(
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
			val reversed = packageManager2.reversed()
			// The range 0..20 is inclusive, so at most 21 entries are added, taken from the end of
			// the scan order.
			manager.getTrashItems!!.addAll(if (reversed.size > 20)  reversed.slice(0..20) else reversed)

		}
	}
}
