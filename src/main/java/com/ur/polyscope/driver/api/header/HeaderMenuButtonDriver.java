package com.ur.polyscope.driver.api.header;

/**
 * Extension point for the drivers of the header menu buttons.
 */
public interface HeaderMenuButtonDriver {
    void press();
}
