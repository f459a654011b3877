/*
 * Two static byte helpers for parsing server data.
 */
package com.sydedex.mapapi.core;

/**
 * Helpers for the map server's binary answers, whose numbers are big-endian.
 */
public final class ByteUtil {
    public static int readInt(byte[] data, int offset) {
        // Masking with 0xff stops sign extension: bytes ff ff ff fe give -2, and 00 00 01 02 give
        // 258. Four bytes must exist from offset onward.
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8
                | (data[offset + 3] & 0xff);
    }

    /**
     * Copies length bytes starting at sourceOffset to the front of target.
     */
    public static void shiftBytes(byte[] source, int sourceOffset, byte[] target, int length) {
        // Bounds are checked by arraycopy, which throws if either range runs past its array.
        System.arraycopy(source, sourceOffset, target, 0, length);
    }
}
