/*
 * Opens the header file-manager save dropdown and pushes its save-program or save-installation
 * item, returning a driver for the file dialog that item opens. press must run first, because both
 * item methods look up the popup by the dropdown button name plus ".popup". That is the same name
 * openMenuDropdown waits for.
 */
package com.ur.polyscope.concept.operations.swing.driver;

import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.header.HeaderMenuButtonDriver;

import javax.inject.Inject;
import javax.inject.Provider;

public class SaveMenuDriver extends AbstractMenuDriver implements HeaderMenuButtonDriver {

    /**
     * Button name of the save dropdown; the popup's name is formed from it by appending ".popup".
     */
    public static final String FILE_MANAGER_SAVE = "fileManager.save.FileManagerButtonFactory";
    public static final String SAVE_PROGRAM = "saveProgram.ProgramFilePersistence";
    public static final String SAVE_INSTALLATION = "saveInstallation.InstallationFilePersistence";

    private final Provider<OpenFileDialogDriver> openFileDialogDriverProvider;

    /**
     * Constructor
     *
     * @param mainScreenDriver        The driver used for the main screen
     * @param driverShowingComponentName The name of the component being driven
     */
    @Inject
    public SaveMenuDriver(MainScreen mainScreenDriver, String driverShowingComponentName, Provider<OpenFileDialogDriver> openFileDialogDriverProvider) {
        super(mainScreenDriver, driverShowingComponentName);
        this.openFileDialogDriverProvider = openFileDialogDriverProvider;
    }

    /**
     * Throws IllegalStateException if the dropdown button is not shown, or if the popup has not
     * opened after a second push.
     */
    @Override
    public void press() {
        openMenuDropdown(FILE_MANAGER_SAVE);
    }

    /**
     * Pushes the item before asking the provider for the dialog driver, so the dialog is already
     * opening when a driver built here waits up to 5 seconds in its constructor.
     */
    public OpenFileDialogDriver saveProgram() {
        pushPopupMenuItem(popupMenuNamed(FILE_MANAGER_SAVE + ".popup"), SAVE_PROGRAM);
        return openFileDialogDriverProvider.get();
    }

    public OpenFileDialogDriver saveInstallation() {
        pushPopupMenuItem(popupMenuNamed(FILE_MANAGER_SAVE + ".popup"), SAVE_INSTALLATION);
        return openFileDialogDriverProvider.get();
    }
}
