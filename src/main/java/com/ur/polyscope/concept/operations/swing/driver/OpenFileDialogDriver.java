/*
 * Drives the file chooser dialog used for both loading and saving: its navigation and action
 * buttons, the file list and the file name field. The dialog counts as showing while its cancel
 * button is showing, which is why the base driver is built with CANCEL and isNotShowing checks
 * that name. openFile, saveFile and cancelLoadProgram push their button and then require the
 * dialog to disappear within 2 seconds. Names are entered through a text picker opened on the file
 * name field, and list selection retries for up to 2 seconds.
 */
package com.ur.polyscope.concept.operations.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.NotEnabled;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.swing.text.driver.TextPickerOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.netbeans.jemmy.JemmyException;
import org.netbeans.jemmy.operators.JListOperator;
import org.netbeans.jemmy.operators.JTextComponentOperator;

public class OpenFileDialogDriver extends BaseDriver {

    /**
     * Component names used for lookups by name; each must match the name set on the matching Swing
     * component.
     */
    public static final String FILE_NAME_INPUT_FIELD = "FileNameField.URFileChooser";
    public static final String FILE_NAME_LABEL = "FileNameLabel.URFileChooser";
    public static final String OPEN_FILE = "openFileButton.URFileChooser";
    public static final String SAVE_FILE = "saveFileButton.URFileChooser";
    public static final String FILE_LIST = "fileList.URFileChooser";
    public static final String BACK_ONE_DIRECTORY = "backOneDirectory.URFileChooser";
    public static final String HOME_DIRECTORY = "homeDirectory.URFileChooser";
    public static final String CANCEL = "cancel.URFileChooser";
    public static final String HOME = "jump.to.home.directory";
    public static final String BACKUP_TO_USB = "backUpToUsb.URFileChooser";
    public static final String BREADCRUMB = "breadcrumb.URFileChooser";
    public static final String BREADCRUMB_RIGHT = "breadcrumb.right.URFileChooser";
    public static final String BREADCRUMB_LEFT = "breadcrumb.left.URFileChooser";
    public static final String BREADCRUMB_FILEBUTTON_PREFIX = "breadcrumb.prefix.URFileChooser";
    public static final String DELETE = "delete.URFileChooser";
    public static final String RENAME = "rename.URFileChooser";
    public static final String COPY = "copy.URFileChooser";
    public static final String PASTE = "paste.URFileChooser";
    public static final String NEW_DIRECTORY = "new.directory.URFileChooser";
    public static final String CUT = "cut.URFileChooser";
    /**
     * These name buttons of message dialogs rather than the chooser; pushButtonInDialog can push
     * them inside a dialog found by its title.
     */
    public static final String CONFIRM_BUTTON = "confirm.confirmMessageDialog";
    public static final String CANCEL_BUTTON = "cancel.confirmMessageDialog";
    public static final String NOT_NOW = "notNow.MessageDialogPanel";
    public static final String ERROR_OK = "rightArrowKey.MessageDialogPanel";

    private DialogRegistry dialogRegistry;

    /**
     * Constructor
     *
     * @param mainScreen        The driver used for the main screen
     */
    @Inject
    public OpenFileDialogDriver(MainScreen mainScreen, DialogRegistry dialogRegistry) {
        // CANCEL becomes the showing component, so isShowing and isNotShowing track the cancel
        // button. The wait gives a dialog just opened from a menu up to 5 seconds to appear before
        // any lookup.
        super(mainScreen, CANCEL);
        this.dialogRegistry = dialogRegistry;
        Waiting.until(new Waiting.ItHappens() {
            @Override public boolean itHappened() {
                return isShowing();
            }
        }, 5, TimeUnit.SECONDS);
    }

    public void goUpOneDirectory() {
        super.push(buttonNamed(BACK_ONE_DIRECTORY));
    }

    /**
     * Sets the field to an empty string before typing, so a suggested or earlier name is replaced
     * rather than added to. Returns the picker for further use.
     */
    public TextPickerOperator clearAndType(String name) {
        TextPickerOperator textPickerOperator = textPicker();

        textPickerOperator.setTextInField("");
        textPickerOperator.typeFullText(name);

        return textPickerOperator;
    }

    public TextPickerOperator textPicker() {
        return clickForTextPicker(in(textFieldNamed(FILE_NAME_INPUT_FIELD)));
    }

    /**
     * Waits up to 1 second for the field to become enabled and throws NotEnabled with the field's
     * name if it does not. Otherwise it wraps the field in a new TextPickerOperator.
     */
    private TextPickerOperator clickForTextPicker(JTextComponentOperator componentOperator) {
        if (!Waiting.until(isEnabled(componentOperator), 1, TimeUnit.SECONDS)) {
            throw new NotEnabled("TextComponent named '" + componentOperator.getName() + "' was not enabled when trying to open text picker");
        }

        return new TextPickerOperator(componentOperator);
    }

    /**
     * Throws JemmyException when fileName cannot be selected within selectItem's 2-second retry,
     * for example when the name is not listed in the current folder.
     */
    public void selectFile(final String fileName) {
        JListOperator fileList = listNamed(FILE_LIST);
        if (!selectItem(fileName, fileList)) {
            throw new JemmyException("Unable to find element '" + fileName + "'");
        }
    }

    /**
     * Retries for up to 2 seconds in the current folder, so a listing that has not refreshed yet
     * is waited for.
     */
    private boolean selectItem(final String fileName, final JListOperator fileList) {
        return Waiting.until(new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
                // Any exception from the selection counts as not found yet, so polling continues
                // until the timeout instead of failing on the first miss.
                try {
                    fileList.selectItem(fileName);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Pushes open and requires the dialog to be gone within 2 seconds, otherwise
     * IllegalStateException. saveFile and cancelLoadProgram end with the same check.
     */
    public void openFile() {
        push(buttonNamed(OPEN_FILE));
        validateFileManagerIsClosed();
    }

    public void saveFile() {
        push(buttonNamed(SAVE_FILE));
        validateFileManagerIsClosed();
    }

    public void cancelLoadProgram() {
        push(buttonNamed(CANCEL));
        validateFileManagerIsClosed();
    }

    public boolean isNotShowing() {
        return isNotShowing(CANCEL); // The cancel button stands in for the whole dialog
    }

    /**
     * Polls isNotShowing for up to 2 seconds and throws IllegalStateException if the cancel button
     * is still showing after that.
     */
    private void validateFileManagerIsClosed() {
        if (!Waiting.until(
                new Waiting.ItHappens() {
                    @Override
                    public boolean itHappened() {
                        return isNotShowing();
                    }
                }, 2, TimeUnit.SECONDS)) {
            throw new IllegalStateException("Still showing open file dialog after file was opened");
        }
    }

    /**
     * Pushes any chooser button by component name, such as HOME_DIRECTORY, COPY, CUT or PASTE.
     * Unlike openFile, it does not wait for the dialog to close.
     */
    public void pushButton(String name) {
        push(buttonNamed(name));
    }

    /**
     * Only pushes the button; any follow-up dialog has to be driven separately, for example with
     * pushButtonInDialog.
     */
    public void renameFile() {
        push(buttonNamed(RENAME));
    }

    public void deleteFile() {
        push(buttonNamed(DELETE));
    }

    /**
     * Declared public here and delegates unchanged to the base implementation; the no-argument
     * isNotShowing calls it with CANCEL.
     */
    @Override
    public boolean isNotShowing(String componentWithName) {
        return super.isNotShowing(componentWithName);
    }

    /**
     * Finds the dialog in the registry by its title string and pushes buttonName inside it, for
     * example CONFIRM_BUTTON in a confirmation dialog.
     */
    public void pushButtonInDialog(final String buttonName, final String dialogTitle) {
        dialogRegistry.inDialog(dialogTitle).pushButton(buttonName);
    }
}
