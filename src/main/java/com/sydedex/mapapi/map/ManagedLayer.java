/*
 * Base of the map services tied to one host; subclasses supply start and stop and may override
 * update.
 */
package com.sydedex.mapapi.map;

/**
 * A service of the map that runs while the map is shown; ApiConfig keeps them.
 */
abstract class ManagedLayer {
    final LayerHost host;

    ManagedLayer(LayerHost host) {
        this.host = host;
    }

    abstract void start();

    abstract void stop();

    /** Called every refresh interval while the map is shown. */
    void update() {
    }
}
