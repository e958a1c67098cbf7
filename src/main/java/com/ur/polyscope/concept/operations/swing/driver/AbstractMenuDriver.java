package com.ur.polyscope.concept.operations.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

import org.netbeans.jemmy.TimeoutExpiredException;
import org.netbeans.jemmy.operators.JPopupMenuOperator;

/**
 * Base for header menu buttons whose dropdown popup is named after the button with ".popup"
 * appended, for example "fileManager.open.FileManagerButtonFactory.popup".
 */
abstract class AbstractMenuDriver extends BaseDriver {

    /**
     * Constructor
     *
     * @param mainScreenDriver        The driver used for the main screen
     * @param driverShowingComponentName The name of the component being driven
     */
    AbstractMenuDriver(MainScreen mainScreenDriver, String driverShowingComponentName) {
        super(mainScreenDriver, driverShowingComponentName);
    }

    /**
     * Throws if the button is not shown. Throws again if the popup is still missing after two
     * pushes.
     */
    JPopupMenuOperator openMenuDropdown(String menu) {
        if (!isShowing(menu)) {
            throw new IllegalStateException(menu + " header menu button is not shown");
        }

        // A second push is tried if the first one did not open the popup
        JPopupMenuOperator popupMenuOperator = pushForPopup(menu);
        if (popupMenuOperator == null) {
            popupMenuOperator = pushForPopup(menu);
        }
        if (popupMenuOperator == null) {
            throw new IllegalStateException(menu + " header popup menu was not open");
        }

        return popupMenuOperator;
    }

    /**
     * A lookup timeout becomes null so the caller can push once more instead of failing on the
     * first miss.
     */
    private JPopupMenuOperator pushForPopup(String menu) {
        buttonNamed(menu).push();

        try {
            return popupMenuNamed(menu + ".popup");
        } catch(TimeoutExpiredException e) {
            return null;
        }
    }
}
