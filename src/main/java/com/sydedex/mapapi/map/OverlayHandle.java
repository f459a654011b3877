package com.sydedex.mapapi.map;

import com.vendor.common.BaseHandle;

/**
 * Marker type for overlay handles; declares no members of its own.
 */
public abstract interface OverlayHandle extends BaseHandle
{
}
