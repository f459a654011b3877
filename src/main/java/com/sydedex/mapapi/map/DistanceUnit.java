/*
 * Enumerates four distance units, metric and imperial, with no attached values.
 */
package com.sydedex.mapapi.map;

enum DistanceUnit
{
   Kilometer, Inch, Mile, Meter;
}
