package com.sydedex.mapapi.map;

/**
 * A renderer of an OverlayCollection that is drawn before the others.
 */
class UnderlayRenderer extends OverlayRenderer {
}
