package com.sydedex.mapapi.map;

import com.google.protobuf.Internal;

/**
 * Finds the TrafficEventType of a wire number. TrafficEventType holds one instance as internalValueMap.
 */
final class EventTypeMap implements Internal.EnumLiteMap<TrafficEventType> {
    @Override
    public TrafficEventType findValueByNumber(int number) {
        return TrafficEventType.forNumber(number);
    }
}
