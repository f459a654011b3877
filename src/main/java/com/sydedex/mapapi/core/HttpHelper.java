/*
 * Creates configured HttpURLConnections for the map library's requests and turns any IOException
 * at this stage into NetworkException.
 */
package com.sydedex.mapapi.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class HttpHelper {
    /**
     * Opens a GET connection, through the proxy when one is given; 15 s to connect and to read.
     */
    public static HttpURLConnection openConnection(String url, Proxy proxy) throws NetworkException {
        try {
            // A malformed URL is also an IOException, so it becomes a NetworkException as well.
            URL address = new URL(url);
            // A null proxy leaves the route to the default proxy selection, while a given proxy is
            // used as is.
            HttpURLConnection connection = (HttpURLConnection) (proxy == null ? address.openConnection()
                    : address.openConnection(proxy));
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // No request has been sent yet; the first call that needs the response triggers the
            // connection.
            return connection;
        } catch (IOException e) {
            throw new NetworkException(e.toString());
        }
    }
}
