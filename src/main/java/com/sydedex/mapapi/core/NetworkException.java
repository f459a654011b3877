/*
 * Raised by HttpHelper and HttpRequestTask, with the IOException's text as the message.
 */
package com.sydedex.mapapi.core;

/**
 * A server could not be reached.
 */
public class NetworkException extends MapException {
    public NetworkException(String message) {
        super(message);
    }
}
