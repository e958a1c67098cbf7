package com.ur.polyscope.driver.api.dialog;

/**
 * A dialog of the application, known by its title.
 */
public interface Dialog {
    String getTitle();
}
