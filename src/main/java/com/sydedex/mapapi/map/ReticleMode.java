/*
 * Three drawing positions for the outline, one of which disables it.
 */
package com.sydedex.mapapi.map;

/**
 * Whether the outline of the loaded tiles is drawn, under or over the overlays.
 */
enum ReticleMode {
    DRAW_RETICLE_NEVER, DRAW_RETICLE_OVER, DRAW_RETICLE_UNDER
}
