/*
 * Opens the header file-manager load dropdown and pushes its load-program or load-installation
 * item, returning a driver for the file dialog that item opens. press must run first, because both
 * item methods look up the popup by the dropdown button name plus ".popup". That is the same name
 * openMenuDropdown waits for.
 */
package com.ur.polyscope.concept.operations.swing.driver;

import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.header.HeaderMenuButtonDriver;

import javax.inject.Inject;
import javax.inject.Provider;

public class LoadMenuDriver extends AbstractMenuDriver implements HeaderMenuButtonDriver {

    /**
     * Button name of the load dropdown; the popup's name is formed from it by appending ".popup".
     */
    public static final String FILE_MANAGER_OPEN = "fileManager.open.FileManagerButtonFactory";
    public static final String LOAD_PROGRAM = "loadProgram.ProgramFilePersistence";
    public static final String LOAD_INSTALLATION = "loadInstallation.InstallationFilePersistence";

    private final Provider<OpenFileDialogDriver> openFileDialogDriverProvider;

    /**
     * Constructor
     *
     * @param mainScreenDriver        The driver used for the main screen
     * @param driverShowingComponentName The name of the component being driven
     */
    @Inject
    public LoadMenuDriver(MainScreen mainScreenDriver, String driverShowingComponentName, Provider<OpenFileDialogDriver> openFileDialogDriverProvider) {
        super(mainScreenDriver, driverShowingComponentName);
        this.openFileDialogDriverProvider = openFileDialogDriverProvider;
    }

    /**
     * Throws IllegalStateException if the dropdown button is not shown, or if the popup has not
     * opened after a second push.
     */
    @Override
    public void press() {
        openMenuDropdown(FILE_MANAGER_OPEN);
    }

    /**
     * Pushes the item before asking the provider for the dialog driver, so the dialog is already
     * opening when a driver built here waits up to 5 seconds in its constructor.
     */
    public OpenFileDialogDriver loadProgram() {
        pushPopupMenuItem(popupMenuNamed(FILE_MANAGER_OPEN + ".popup"), LOAD_PROGRAM);
        return openFileDialogDriverProvider.get();
    }

    public OpenFileDialogDriver loadInstallation() {
        pushPopupMenuItem(popupMenuNamed(FILE_MANAGER_OPEN + ".popup"), LOAD_INSTALLATION);
        return openFileDialogDriverProvider.get();
    }
}
