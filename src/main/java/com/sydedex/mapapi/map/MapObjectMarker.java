package com.sydedex.mapapi.map;

/**
 * Declares no methods, so implementing it only tags a type.
 */
public interface MapObjectMarker
{
}
