/*
 * Holds a rectangle's four edges as floats, with no behaviour.
 */
package com.sydedex.mapapi.map;

final class ScreenRect {

    float left;
    float top;
    float right;
    float bottom;
}
