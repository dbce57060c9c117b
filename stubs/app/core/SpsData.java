// Stand-in for the parsed sequence parameter set of the ExoPlayer copy bundled in Google Mobile Ads
// (the SDK is not served).
package app.core;

public final class SpsData {
    public final int profileIdc;
    public final int constraintsFlags;
    public final int levelIdc;
    public final int seqParameterSetId;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public SpsData(int profileIdc, int constraintsFlags, int levelIdc, int seqParameterSetId, int width, int height, float pixelWidthHeightRatio) {
        this.profileIdc = profileIdc;
        this.constraintsFlags = constraintsFlags;
        this.levelIdc = levelIdc;
        this.seqParameterSetId = seqParameterSetId;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
