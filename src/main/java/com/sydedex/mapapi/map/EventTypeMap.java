package com.sydedex.mapapi.map;

import com.a.a.eu;

/**
 * Has no members of its own. TrafficEventType holds one instance as internalValueMap.
 */
final class EventTypeMap implements eu {
}
