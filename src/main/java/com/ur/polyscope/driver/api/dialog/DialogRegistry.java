package com.ur.polyscope.driver.api.dialog;

import java.awt.Window;

import javax.inject.Inject;

/**
 * Finds the application's showing dialogs by title.
 */
public class DialogRegistry {

    @Inject
    public DialogRegistry() {
    }

    /**
     * Answers at once whether a dialog with this title is showing.
     */
    public boolean isDialogShown(String title) {
        return showing(title) != null;
    }

    /**
     * @throws IllegalStateException when no dialog with this title is showing
     */
    public DialogDriver inDialog(String title) {
        java.awt.Dialog dialog = showing(title);
        if (dialog == null) {
            throw new IllegalStateException("No dialog titled '" + title + "' is showing");
        }
        return new DialogDriver(dialog);
    }

    public DialogDriver inDialog(Dialog dialog) {
        return inDialog(dialog.getTitle());
    }

    private java.awt.Dialog showing(String title) {
        for (Window window : Window.getWindows()) {
            if (window instanceof java.awt.Dialog && window.isShowing()
                    && title.equals(((java.awt.Dialog) window).getTitle())) {
                return (java.awt.Dialog) window;
            }
        }
        return null;
    }
}
