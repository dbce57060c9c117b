package app.scan

/** One scanned app: its name, and its size text ("N MB") under appPackage. */
data class AppScanResult(val name: String, val appPackage: String)
