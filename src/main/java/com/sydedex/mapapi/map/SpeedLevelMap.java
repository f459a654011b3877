/*
 * Adapts SpeedLevel.fromValue to protobuf-lite's enum lookup interface, so parsed wire numbers can
 * become SpeedLevel values.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.Internal;

/**
 * Finds the SpeedLevel of a wire number; SpeedLevel holds one instance as converter.
 */
final class SpeedLevelMap implements Internal.EnumLiteMap<SpeedLevel> {
    @Override
    public SpeedLevel findValueByNumber(int number) {
        return SpeedLevel.fromValue(number);
    }
}
