/*
 * The three anchor points a marker can be placed by.
 */
package com.sydedex.mapapi.map;

/**
 * Which point of a marker stands on its GeoPoint.
 */
enum Alignment {
    Normal, Center, CenterBottom
}
