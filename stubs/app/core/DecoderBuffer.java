// Stand-in for the decoder buffer base of the ExoPlayer copy bundled in Google Mobile Ads (the SDK is
// not served): it holds the buffer's flags.
package app.core;

public abstract class DecoderBuffer {
    public int flags;
}
