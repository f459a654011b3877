/*
 * Unpacks fixed-width integers that are packed bit by bit into a byte array.
 */
package com.sydedex.mapapi.map;

/**
 * Reads numbers of any width from a bit stream, most significant bit first.
 */
final class BitReader {
    /**
     * The bits from bitOffset on, as an unsigned number, or with the top bit as the sign (two's
     * complement) when unsigned is false.
     */
    static int readBits(byte[] data, int bitOffset, int bits, boolean unsigned) {
        int value = 0;
        for (int i = bitOffset; i < bitOffset + bits; i++) {
            value = value << 1 | (data[i >> 3] >> (7 - (i & 7)) & 1);
        }
        if (!unsigned && bits > 0 && bits < 32 && (value >> (bits - 1) & 1) == 1) {
            // Sign extension: with bits 4 and the bits 1110, value 14 has its top bit set, so 16
            // is subtracted, giving -2.
            value -= 1 << bits;
        }
        return value;
    }
}
