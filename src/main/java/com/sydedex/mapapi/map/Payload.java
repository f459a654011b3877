/*
 * Marker interface that declares no members.
 */
package com.sydedex.mapapi.map;

public interface Payload {
}
