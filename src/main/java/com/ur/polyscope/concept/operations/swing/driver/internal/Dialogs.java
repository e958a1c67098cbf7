/*
 * Defines the fixed set of dialogs this module can show. Each constant pairs the title that
 * getTitle returns for the Dialog interface with a DialogName constant from the driver API, which
 * getDialogName exposes.
 */
package com.ur.polyscope.concept.operations.swing.driver.internal;

import com.ur.polyscope.driver.api.dialog.Dialog;
import com.ur.polyscope.driver.api.dialog.DialogName;

public enum Dialogs implements Dialog {
    /**
     * Titles are plain string literals, and each constant is tied to the DialogName of the same
     * role.
     */
    CONFIRM_SAFETY( "Safety Configuration", DialogName.CONFIRM_SAFETY_CONFIGURATION ),
    SET_INSTALLATION_FOR_PROGRAM( "Update Program Installation", DialogName.SET_INSTALLATION_FOR_PROGRAM ),
    CONFIRM_OVERWRITE( "Overwrite Existing File?", DialogName.CONFIRM_OVERWRITE );

    private final String title;
    private final DialogName dialogName;

    private Dialogs( final String title, final DialogName dialogName ) {
        this.title = title;
        this.dialogName = dialogName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public DialogName getDialogName() {
        return dialogName;
    }
}
