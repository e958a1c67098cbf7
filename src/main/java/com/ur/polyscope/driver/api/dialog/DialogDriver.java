/*
 * Wraps one showing AWT dialog in a Jemmy container operator so that buttons inside it can be
 * pushed by their component name; DialogRegistry builds these for dialogs it finds by title.
 */
package com.ur.polyscope.driver.api.dialog;

import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * Driver of one showing dialog.
 */
public class DialogDriver {

    private final ContainerOperator dialog;

    DialogDriver(java.awt.Dialog dialog) {
        this.dialog = new ContainerOperator(dialog);
    }

    public void pushButton(String name) {
        new JButtonOperator(dialog, new NameComponentChooser(name)).push();
    }
}
