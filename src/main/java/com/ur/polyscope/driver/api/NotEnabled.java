package com.ur.polyscope.driver.api;

/**
 * Thrown when a component that a driver wants to use is not enabled.
 */
public class NotEnabled extends RuntimeException {

    public NotEnabled(String message) {
        super(message);
    }
}
