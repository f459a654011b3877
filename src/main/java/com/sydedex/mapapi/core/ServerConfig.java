/*
 * One shared instance whose getters look up system properties on every call, so a property set
 * later takes effect on the next call.
 */
package com.sydedex.mapapi.core;

/**
 * Where the map servers are. Each address is a setting: the system property sydedex.tileserver,
 * sydedex.apptileserver, sydedex.mapserver or sydedex.trafficserver, else sydedex.server, else
 * this machine.
 */
public final class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    private static String get(String name) {
        // Lookup order, taking getTileServer as an example: sydedex.tileserver if set, else
        // sydedex.server, else the local default. The inner lookup runs even when the outer
        // property is set.
        return System.getProperty("sydedex." + name, System.getProperty("sydedex.server", "http://127.0.0.1:8081"));
    }

    /** Serves the grid (street) raster tiles. */
    public String getTileServer() {
        return get("tileserver");
    }

    /** Serves the satellite tiles. */
    public String getAppTileServer() {
        return get("apptileserver");
    }

    /** Serves the vector map data. */
    public String getMapServerUrl() {
        return get("mapserver");
    }

    /** Serves the traffic messages. */
    public String getBaseUrl() {
        return get("trafficserver");
    }
}
