package com.sydedex.mapapi.map;

import com.a.a.eh;

/**
 * Adds no members to eh.
 */
public interface TrafficListOrBuilder extends eh {
}
