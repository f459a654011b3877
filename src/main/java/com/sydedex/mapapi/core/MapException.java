/*
 * Checked base of NetworkException and ApiException, so callers can catch both at once.
 */
package com.sydedex.mapapi.core;

/**
 * Thrown when the map cannot get what it asked a server for.
 */
public class MapException extends Exception {
    public MapException(String message) {
        super(message);
    }
}
