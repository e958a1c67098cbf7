/*
 * Drives whole save and load flows for programs and installations through the header file menus.
 * Each flow asks the header menu driver for the save or load menu driver, picks the program or
 * installation item to get an OpenFileDialogDriver, pushes the home directory button first, and
 * then selects or types names before pressing save, open or cancel in the dialog. After a save, an
 * overwrite confirmation is confirmed only if it is already shown. After an installation load, a
 * safety confirmation and then a set-installation-for-program dialog are each waited for and
 * confirmed. The loaded checks poll header labels for the expected name.
 */
package com.ur.polyscope.concept.operations.swing.driver;

import com.ur.polyscope.concept.operations.swing.driver.internal.Dialogs;
import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.dialog.Dialog;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.polyscope.driver.api.header.HeaderMenuDriver;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ApplicationPersistenceDriver extends BaseDriver {

    /**
     * Component name of the confirm button in a confirmation message dialog; the same name is
     * pushed for the overwrite, safety and set-installation dialogs.
     */
    private static final String CONFIRM_BUTTON = "confirm.confirmMessageDialog";
    /**
     * Header labels whose text programLoaded and installationLoaded compare with the expected
     * name.
     */
    private static final String ACTIVE_PROGRAM_HEADER = "activeProgramHeaderLabel.ActiveProgramAndInstallationDisplay";
    private static final String ACTIVE_INSTALLATION_HEADER = "activeInstallationHeaderLabel.ActiveProgramAndInstallationDisplay";
    /**
     * Looked up by menu driver class at the start of every flow to reach the save or load menu
     * items.
     */
    private final HeaderMenuDriver headerMenuDriver;
    private final DialogRegistry dialogRegistry;

    /**
     * Constructor
     *
     * @param mainScreenDriver        The driver used for the main screen
     * @param driverShowingComponentName The name of the component being driven
     */
    @Inject
    public ApplicationPersistenceDriver(MainScreen mainScreenDriver, String driverShowingComponentName, HeaderMenuDriver headerMenuDriver, DialogRegistry dialogRegistry) {
        super(mainScreenDriver, driverShowingComponentName);
        this.headerMenuDriver = headerMenuDriver;
        this.dialogRegistry = dialogRegistry;
    }

    /**
     * Saves the current program as programName in the home directory. clearAndType empties the
     * name field first, so any suggested name is replaced. saveFile throws IllegalStateException
     * if the dialog is still up after 2 seconds. The overwrite check then runs once, without
     * waiting, so a confirmation that appears later is not handled here.
     */
    public void saveProgramHeader(String programName) {
        OpenFileDialogDriver saveDialog = headerMenuDriver.press(SaveMenuDriver.class).saveProgram();

        saveDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        saveDialog.clearAndType(programName);
        saveDialog.saveFile();

        if (isDialogShown(Dialogs.CONFIRM_OVERWRITE.getTitle())) {
            dialogRegistry.inDialog(Dialogs.CONFIRM_OVERWRITE).pushButton(CONFIRM_BUTTON);
        }
    }

    /**
     * Same as saveProgramHeader, but selects folderName in the home directory listing before
     * typing the name. selectFile throws JemmyException if folderName is not found within 2
     * seconds.
     */
    public void saveProgramNewDirectory(String programName, String folderName) {
        OpenFileDialogDriver saveDialog = headerMenuDriver.press(SaveMenuDriver.class).saveProgram();

        saveDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        saveDialog.selectFile(folderName);
        saveDialog.clearAndType(programName);
        saveDialog.saveFile();

        if (isDialogShown(Dialogs.CONFIRM_OVERWRITE.getTitle())) {
            dialogRegistry.inDialog(Dialogs.CONFIRM_OVERWRITE).pushButton(CONFIRM_BUTTON);
        }
    }

    /**
     * Installation counterpart of saveProgramHeader, entered through the save menu's installation
     * item, with the overwrite confirmation handled the same way.
     */
    public void saveInstallationHeader(String installationName) {
        OpenFileDialogDriver saveDialog = headerMenuDriver.press(SaveMenuDriver.class).saveInstallation();

        saveDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        saveDialog.clearAndType(installationName);
        saveDialog.saveFile();

        if (isDialogShown(Dialogs.CONFIRM_OVERWRITE.getTitle())) {
            dialogRegistry.inDialog(Dialogs.CONFIRM_OVERWRITE).pushButton(CONFIRM_BUTTON);
        }
    }

    /**
     * Selects programName in the home directory, copies it, selects folderName and pastes there.
     * It then cancels the dialog so nothing is loaded; cancelLoadProgram still requires the dialog
     * to close within 2 seconds.
     */
    public void copyPasteProgram(String programName, String folderName) {
        OpenFileDialogDriver loadDialog = headerMenuDriver.press(LoadMenuDriver.class).loadProgram();
        loadDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        loadDialog.selectFile(programName);
        loadDialog.pushButton(OpenFileDialogDriver.COPY);
        loadDialog.selectFile(folderName);
        loadDialog.pushButton(OpenFileDialogDriver.PASTE);
        loadDialog.cancelLoadProgram();
    }

    /**
     * Same steps as copyPasteProgram, but pushes the cut button instead of copy.
     */
    public void cutPasteProgram(String programName, String folderName) {
        OpenFileDialogDriver loadDialog = headerMenuDriver.press(LoadMenuDriver.class).loadProgram();
        loadDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        loadDialog.selectFile(programName);
        loadDialog.pushButton(OpenFileDialogDriver.CUT);
        loadDialog.selectFile(folderName);
        loadDialog.pushButton(OpenFileDialogDriver.PASTE);
        loadDialog.cancelLoadProgram();
    }

    /**
     * Loads programName from the home directory. It does not wait for the header label to change;
     * programLoaded can check that afterwards.
     */
    public void loadProgramHeader(String programName) {
        OpenFileDialogDriver loadDialog = headerMenuDriver.press(LoadMenuDriver.class).loadProgram();
        loadDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        loadDialog.selectFile(programName);
        loadDialog.openFile();
    }

    /**
     * Selects folderName and then programName, in that order. Each must be found in the list
     * within 2 seconds, or selectFile throws.
     */
    public void loadProgramNewDirectory(String programName, String folderName) {
        OpenFileDialogDriver loadDialog = headerMenuDriver.press(LoadMenuDriver.class).loadProgram();
        loadDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        loadDialog.selectFile(folderName);
        loadDialog.selectFile(programName);
        loadDialog.openFile();
    }

    /**
     * Polls the active program header label for up to 5 seconds and returns whether its text
     * equals programName exactly. The comparison is case sensitive, and a null programName never
     * matches.
     */
    public boolean programLoaded(final String programName) {
        return Waiting.until(new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
                return labelNamed(ACTIVE_PROGRAM_HEADER).getText().equals(programName);
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * After opening the file, handles two follow-up dialogs in a fixed order: the safety
     * confirmation, then the prompt to set the installation for the program. Each is waited for up
     * to 5 seconds and confirmed only if it appears, so this call can take up to 10 seconds after
     * the file is opened.
     */
    public void loadInstallationHeader(String installationName) {
        OpenFileDialogDriver loadDialog = headerMenuDriver.press(LoadMenuDriver.class).loadInstallation();
        loadDialog.pushButton(OpenFileDialogDriver.HOME_DIRECTORY);
        loadDialog.selectFile(installationName);
        loadDialog.openFile();

        waitAndConfirmSafety();
        updateProgramInstallation();
    }

    /**
     * Installation counterpart of programLoaded, reading the active installation header label.
     */
    public boolean installationLoaded(final String installationName) {
        return Waiting.until(new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
                return labelNamed(ACTIVE_INSTALLATION_HEADER).getText().equals(installationName);
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Confirms the safety dialog if it shows within 5 seconds. If it never shows, nothing is
     * pushed and no error is raised.
     */
    private void waitAndConfirmSafety() {
        Dialog dialog = Dialogs.CONFIRM_SAFETY;
        boolean dialogShown = Waiting.until(new DialogShowing(dialog), 5, TimeUnit.SECONDS);
        if(dialogShown) {
            dialogRegistry.inDialog(dialog).pushButton(CONFIRM_BUTTON);
        }
    }

    /**
     * Same wait-and-confirm pattern for the set-installation-for-program dialog. It runs after the
     * safety step, so its 5-second polling starts only once that step is done.
     */
    private void updateProgramInstallation() {
        Dialog dialog = Dialogs.SET_INSTALLATION_FOR_PROGRAM;
        boolean dialogShown = Waiting.until(new DialogShowing(dialog), 5, TimeUnit.SECONDS);
        if(dialogShown) {
            dialogRegistry.inDialog(dialog).pushButton(CONFIRM_BUTTON);
        }
    }

    /**
     * Polling condition for Waiting.until that is true while the registry reports a dialog with
     * the given dialog's title as shown.
     */
    private class DialogShowing implements Waiting.ItHappens {
        private final Dialog dialog;
        public DialogShowing(Dialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public boolean itHappened() {
            return dialogRegistry.isDialogShown(dialog.getTitle());
        }
    }

    /**
     * A single check by title, with no waiting, unlike DialogShowing.
     */
    public boolean isDialogShown(String dialogTitle) {
        return dialogRegistry.isDialogShown(dialogTitle);
    }

}
