/*
 * Parses H.264 bitstream pieces: it finds the start codes that separate NAL units, strips
 * emulation prevention bytes, and reads picture size and pixel aspect ratio from a sequence
 * parameter set. findNextNalUnit can be called over consecutive chunks, carrying partial
 * start-code matches between calls in a caller-owned three-flag array. unescapeStream rewrites a
 * buffer in place under a shared lock, and its output is the form parseSpsNalUnit reads bit by
 * bit.
 */
package app.core;

import java.util.Arrays;

public final class NalUnitParser {
    public static final byte[] START_CODE = new byte[]{(byte)0, (byte)0, (byte)0, (byte)1};
    /**
     * Indexed by aspect_ratio_idc; index 0 also maps to 1.0, and indices past the end are logged
     * and ignored.
     */
    public static final float[] PIXEL_ASPECT_RATIOS = new float[]{1.0F, 1.0F, 1.0909091F, 0.90909094F, 1.4545455F, 1.2121212F, 2.1818182F, 1.8181819F, 2.909091F, 2.4242425F, 1.6363636F, 1.3636364F, 1.939394F, 1.6161616F, 1.3333334F, 1.5F, 2.0F};
    /**
     * Guards escapePositions, a static scratch array shared by every unescapeStream call; it
     * starts at 10 entries and doubles when full.
     */
    public static final Object LOCK = new Object();
    public static int[] escapePositions = new int[10];

    /**
     * Every field is read in bitstream order, so fields that are not kept must still be consumed
     * to reach the later ones. The first byte read is taken as profile_idc, so nalOffset must
     * point at it.
     */
    public static SpsData parseSpsNalUnit(byte[] nalData, int nalOffset, int nalLimit) {
        NalBitReader data = new NalBitReader(nalData, nalOffset, nalLimit);
        int profileIdc = data.readBits(8);
        int constraintsFlags = data.readBits(8);
        int levelIdc = data.readBits(8);
        int seqParameterSetId = data.readUnsignedExpGolomb();
        int chromaFormatIdc = 1;
        // For these profile values the SPS carries chroma format, bit depth and scaling-list
        // fields before the common part.
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
            chromaFormatIdc = data.readUnsignedExpGolomb();
            if (chromaFormatIdc == 3) {
                // separate colour plane flag
                data.readBit();
            }

            // Bit depths for luma and chroma, then the transform bypass flag, are skipped.
            data.readUnsignedExpGolomb();
            data.readUnsignedExpGolomb();
            data.skipBit();
            if (data.readBit()) {
                // Eight scaling lists, or twelve when chroma_format_idc is 3.
                int scalingListCount = chromaFormatIdc != 3 ? 8 : 12;

                for (int i = 0; i < scalingListCount; ++i) {
                    if (data.readBit()) {
                        // The first six lists have 16 entries and the rest have 64.
                        int size = i < 6 ? 16 : 64;
                        int lastScale = 8;
                        int nextScale = 8;

                        // Scaling list values are only skipped, not kept
                        for (int j = 0; j < size; ++j) {
                            if (nextScale != 0) {
                                // Deltas wrap modulo 256, and the +256 keeps the result
                                // non-negative: last 8 with delta -10 gives (-10 + 8 + 256) % 256
                                // = 246. Once nextScale is 0, no more deltas are read for that
                                // list.
                                nextScale = (data.readSignedExpGolomb() + lastScale + 256) % 256;
                            }

                            lastScale = nextScale == 0 ? lastScale : nextScale;
                        }
                    }
                }
            }
        }

        // log2_max_frame_num_minus4 is skipped.
        data.readUnsignedExpGolomb();
        int picOrderCntType = data.readUnsignedExpGolomb();
        if (picOrderCntType == 0) {
            data.readUnsignedExpGolomb();
        } else if (picOrderCntType == 1) {
            data.readBit();
            data.readSignedExpGolomb();
            data.readSignedExpGolomb();
            long cycleLength = data.readUnsignedExpGolomb();
            for (int i = 0; i < cycleLength; ++i) {
                data.readUnsignedExpGolomb();
            }
        }

        // max_num_ref_frames is skipped here, and the gaps-in-frame-num flag on the next line.
        data.readUnsignedExpGolomb();
        data.skipBit();
        int picWidthInMbs = data.readUnsignedExpGolomb() + 1;
        int picHeightInMapUnits = data.readUnsignedExpGolomb() + 1;
        int frameMbsOnlyFlag = data.readBit() ? 1 : 0;
        // When frame_mbs_only_flag is 0, map units cover field pairs, so height in macroblocks
        // doubles; this factor is also the base vertical crop unit.
        int cropUnitY = 2 - frameMbsOnlyFlag;
        int frameHeightInMbs = picHeightInMapUnits * cropUnitY;
        if (frameMbsOnlyFlag == 0) {
            data.skipBit();
        }

        data.skipBit();
        int frameWidth = picWidthInMbs * 16;
        int frameHeight = frameHeightInMbs * 16;

        // Crop example for 1080p 4:2:0 progressive: 68 macroblock rows give 1088, cropUnitY
        // becomes 1 * 2 = 2, and crop_bottom 4 gives 1088 - 8 = 1080.
        if (data.readBit()) {
            int cropLeft = data.readUnsignedExpGolomb();
            int cropRight = data.readUnsignedExpGolomb();
            int cropTop = data.readUnsignedExpGolomb();
            int cropBottom = data.readUnsignedExpGolomb();
            int cropUnitX = 1;
            // Crop units depend on the chroma subsampling
            if (chromaFormatIdc != 0) {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
            }

            frameWidth -= (cropLeft + cropRight) * cropUnitX;
            frameHeight -= (cropTop + cropBottom) * cropUnitY;
        }

        float pixelWidthHeightRatio = 1.0F;
        // vui_parameters_present_flag then aspect_ratio_info_present_flag; short-circuit
        // evaluation reads the second bit only when the first is set.
        if (data.readBit() && data.readBit()) {
            int aspectRatioIdc = data.readBits(8);
            // Value 255 carries an explicit width and height; if either is 0 the ratio stays 1.0.
            if (aspectRatioIdc == 255) {
                int sarWidth = data.readBits(16);
                int sarHeight = data.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthHeightRatio = (float) sarWidth / (float) sarHeight;
                }
            } else if (aspectRatioIdc < PIXEL_ASPECT_RATIOS.length) {
                pixelWidthHeightRatio = PIXEL_ASPECT_RATIOS[aspectRatioIdc];
            } else {
                LogUtil.warn("NalUnitUtil", "Unexpected aspect_ratio_idc value: " + aspectRatioIdc);
            }
        }

        return new SpsData(profileIdc, constraintsFlags, levelIdc, seqParameterSetId, frameWidth, frameHeight, pixelWidthHeightRatio);
    }

    /**
     * Returns the offset of the first 00 00 01 start code in data[startOffset, endOffset), or
     * endOffset if there is none. prefixFlags[0], [1] and [2] record that the previous chunk ended
     * with 00 00 01, 00 00, or 00, so a code split across calls is still found and its returned
     * offset can lie before startOffset.
     */
    public static int findNextNalUnit(byte[] data, int startOffset, int endOffset, boolean[] prefixFlags) {
		int remainingBytes = endOffset - startOffset;
        // endOffset below startOffset fails this check.
        CommonUtils.checkArgument(remainingBytes >= 0);
        if (remainingBytes == 0) {
            return endOffset;
        } else if (prefixFlags[0]) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 3;
        } else if (remainingBytes > 1 && prefixFlags[1] && data[startOffset] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 2;
        } else if (remainingBytes > 2 && prefixFlags[2] && data[startOffset] == 0 && data[startOffset + 1] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 1;
        } else {
            // A code ending on the last byte is not returned here; it sets prefixFlags[0] and is
            // returned on the next call.
            int limit = endOffset - 1;
            // Check every third byte for a 0 or 1 that could end a 00 00 01 start code
            for (int i = startOffset + 2; i < limit; i += 3) {
                // A byte other than 0 or 1 cannot be part of 00 00 01, so the next candidate end
                // is three bytes on. Otherwise i -= 2 plus the loop's += 3 moves on by one byte.
                if ((data[i] & 0xFE) == 0) {
                    if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                        clearPrefixFlags(prefixFlags);
                        return i - 2;
                    }
                    i -= 2;
                }
            }

            // Remember partial start codes at the end of the buffer
            prefixFlags[0] = remainingBytes > 2 ? data[endOffset - 3] == 0 && data[endOffset - 2] == 0 && data[endOffset - 1] == 1 : (remainingBytes == 2 ? prefixFlags[2] && data[endOffset - 2] == 0 && data[endOffset - 1] == 1 : prefixFlags[1] && data[endOffset - 1] == 1);
            prefixFlags[1] = remainingBytes > 1 ? data[endOffset - 2] == 0 && data[endOffset - 1] == 0 : prefixFlags[2] && data[endOffset - 1] == 0;
            prefixFlags[2] = data[endOffset - 1] == 0;

            return endOffset;
        }
    }

    // Removes emulation prevention bytes (00 00 03 -> 00 00) in place and returns the new length
    public static int unescapeStream(int length, byte[] data) {
        int unescapedLength;
        // The lock serializes use of the static escapePositions array across threads.
        synchronized (LOCK) {
            int position = 0;
            int escapeCount = 0;
            while (position < length) {
                while (true) {
                    if (position < length - 2) {
                        if (data[position] != 0 || data[position + 1] != 0 || data[position + 2] != 3) {
                            position++;
                            continue;
                        }
                    } else {
                        // Fewer than three bytes remain, so no more escapes can start here.
                        position = length;
                    }

                    if (position < length) {
                        int[] positions = escapePositions;
                        int size = positions.length;
                        if (size <= escapeCount) {
                            // Grows by doubling while keeping the recorded positions.
                            escapePositions = Arrays.copyOf(positions, size + size);
                        }

                        escapePositions[escapeCount] = position;
                        // Skipping past the 03 resumes the search after the escape, so 00 00 03 00
                        // 00 03 yields two escapes.
                        position += 3;
                        escapeCount++;
                    }
                    break;
                }
            }

            unescapedLength = length - escapeCount;
            int escapedPosition = 0;
            int unescapedPosition = 0;
            // Copies the bytes before each escape, writes its two zeros, and skips the three
            // escaped bytes. Example: 00 00 03 01 AA BB has one escape at 0, which gives length 5
            // and 00 00 01 AA BB.
            for (int i = 0; i < escapeCount; i++) {
                int distance = escapePositions[i] - escapedPosition;
                System.arraycopy(data, escapedPosition, data, unescapedPosition, distance);
                unescapedPosition += distance;
                data[unescapedPosition++] = 0;
                data[unescapedPosition++] = 0;
                escapedPosition += distance + 3;
            }

            // Copies the bytes after the last escape.
            System.arraycopy(data, escapedPosition, data, unescapedPosition, unescapedLength - unescapedPosition);
        }
        return unescapedLength;
    }

    /**
     * Called whenever a start code is returned, so stale partial matches do not carry into the
     * next search.
     */
    public static void clearPrefixFlags(boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }
}
