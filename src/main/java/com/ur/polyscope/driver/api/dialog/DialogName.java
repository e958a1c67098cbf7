package com.ur.polyscope.driver.api.dialog;

/**
 * Names of the application's dialogs.
 */
public enum DialogName {
    CONFIRM_SAFETY_CONFIGURATION,
    SET_INSTALLATION_FOR_PROGRAM,
    CONFIRM_OVERWRITE
}
