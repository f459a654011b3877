package com.sydedex.mapapi.map;

import com.a.a.eu;

/**
 * Implements eu without declaring any members of its own.
 */
final class MapTileListener implements eu {
}
