/*
 * Template for map server requests. getResult opens a connection to getUrl through HttpHelper and
 * returns getDefaultResult for any status other than 200. Otherwise the subclass parses the body,
 * and the connection is always disconnected. Subclasses can use readBytes to take the whole body
 * as one array.
 */
package com.sydedex.mapapi.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;

/**
 * One request to a map server: a subclass gives the URL and reads the answer.
 */
public abstract class HttpRequestTask {
    /** What is asked for, e.g. the tile. */
    protected Object request;
    private final Proxy proxy;

    public HttpRequestTask(Object request, Proxy proxy, String key, String platform) {
        this.request = request;
        this.proxy = proxy;
    }

    protected abstract String getUrl();

    protected abstract Object parseResponse(InputStream inputStream) throws ApiException;

    /** The result when the server answers with anything but 200 OK. */
    protected abstract Object getDefaultResult();

    public Object getResult() throws MapException {
        HttpURLConnection connection = HttpHelper.openConnection(getUrl(), proxy);
        try {
            // getResponseCode sends the request and reads the status; an IOException from it
            // becomes NetworkException below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return getDefaultResult();
            }
            // An ApiException from parseResponse is a MapException, so it passes out unchanged.
            return parseResponse(connection.getInputStream());
        } catch (IOException e) {
            throw new NetworkException(e.toString());
        } finally {
            // Runs after a default result, a parsed result or an exception alike.
            connection.disconnect();
        }
    }

    protected static byte[] readBytes(InputStream inputStream) throws ApiException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            // Reads in 4096-byte chunks until end of stream; an empty body gives an empty array.
            while ((n = inputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new ApiException(e.toString());
        }
        return out.toByteArray();
    }
}
