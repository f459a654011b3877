package com.sydedex.mapapi.core;

import java.util.ArrayList;

/**
 * The list type the map keeps its layers, overlays and tiles in.
 */
@SuppressWarnings({"rawtypes", "serial"})
public final class ItemList extends ArrayList {
}
