package com.sellano.carsdirectdx.communication.exceptions;

/**
 * An error reply of the web api: its message and its HTTP status.
 */
public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
