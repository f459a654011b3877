/*
 * Subtype of MapException raised by HttpRequestTask.readBytes when reading an answer fails.
 */
package com.sydedex.mapapi.core;

/**
 * A server answered with something that could not be read.
 */
public class ApiException extends MapException {
    public ApiException(String message) {
        super(message);
    }
}
