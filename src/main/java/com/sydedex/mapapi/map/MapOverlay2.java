/*
 * Marker interface with no members.
 */
package com.sydedex.mapapi.map;

public interface MapOverlay2 {
}
