package app.scan

/** One scanned app: its name, and its size text ("N MB"). */
data class AppScanResult(val name: String, val sizeText: String)
