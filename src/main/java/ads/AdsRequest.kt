package ads

/** Device and install data sent with an ad request and with the install info. */
data class AdsRequest(
    val deviceId: String?,
    val bundlePackage: String,
    val versionApp: String,
    val lang: String,
    val versionAndroid: Int,
    val brandDevice: String,
    val timezone: String,
    val referrer: String,
    val metaData: String
)
