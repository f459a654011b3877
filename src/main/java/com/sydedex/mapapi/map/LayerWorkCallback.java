/*
 * One callback object per kind of work: with requests true it runs processRequest on every layer,
 * otherwise processResponse.
 */
package com.sydedex.mapapi.map;

/**
 * Lets every layer take one step of its work: a tile from the local cache (requests) or a
 * download (responses).
 */
final class LayerWorkCallback implements RenderCallback {
    private final LayerHost host;
    private final boolean requests;

    LayerWorkCallback(LayerHost host, boolean requests) {
        this.host = host;
        this.requests = requests;
    }

    @Override
    public void execute() {
        MapLayerManager manager = host.layerManager;
        // The checks are made on every pass, so a manager or list that is not built yet ends the
        // loop without doing any work.
        for (int i = 0; manager != null && manager.layers != null && i < manager.layers.size(); i++) {
            AbstractLayer layer = (AbstractLayer) manager.layers.get(i);
            if (requests) {
                layer.processRequest();
            } else {
                layer.processResponse();
            }
        }
    }
}
