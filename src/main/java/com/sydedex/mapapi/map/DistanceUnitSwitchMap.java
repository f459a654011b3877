/*
 * Declares an empty final class with no fields or methods.
 */
package com.sydedex.mapapi.map;

final class DistanceUnitSwitchMap {
}
