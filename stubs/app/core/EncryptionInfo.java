// Stand-in for the sample encryption info of the ExoPlayer copy bundled in Google Mobile Ads (the SDK
// is not served).
package app.core;

public final class EncryptionInfo {
}
