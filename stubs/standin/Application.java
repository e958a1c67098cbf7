/*
 * Builds a Swing window whose two header buttons each pop up a menu; each menu item opens a file
 * dialog that lists the home folder's subfolders and files with one extension. Saving over an
 * existing file first asks for confirmation. Opening an installation asks for a safety
 * confirmation and, when a program is active, asks next whether to update the program's
 * installation.
 */
package standin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Stand-in of the application the drivers operate, not the application itself: a plain Swing
 * window with the header file menus, the file dialog and the confirmation dialogs that the drivers
 * name, working on the real files under its home folder. A program file holds the name of the
 * installation that the program uses.
 */
public class Application {

    public static final String PROGRAM = ".program";
    public static final String INSTALLATION = ".installation";

    private final File home;
    private final JFrame frame = new JFrame("Application");
    private final JLabel programLabel = new JLabel();
    private final JLabel installationLabel = new JLabel();
    private String program = "";
    private String programInstallation = "default";
    private String installation = "default";
    private File clipboard;
    private boolean cutting;

    private Application(File home) {
        this.home = home;
        programLabel.setName("activeProgramHeaderLabel.ActiveProgramAndInstallationDisplay");
        installationLabel.setName("activeInstallationHeaderLabel.ActiveProgramAndInstallationDisplay");
        frame.setLayout(new FlowLayout());
        frame.add(headerButton("fileManager.open.FileManagerButtonFactory",
                fileItem("loadProgram.ProgramFilePersistence", true, PROGRAM),
                fileItem("loadInstallation.InstallationFilePersistence", true, INSTALLATION)));
        frame.add(headerButton("fileManager.save.FileManagerButtonFactory",
                fileItem("saveProgram.ProgramFilePersistence", false, PROGRAM),
                fileItem("saveInstallation.InstallationFilePersistence", false, INSTALLATION)));
        frame.add(programLabel);
        frame.add(installationLabel);
        showActive();
        frame.setSize(800, 400);
        frame.setVisible(true);
    }

    /**
     * Starts the application on its home folder and returns once its window shows.
     */
    public static Application start(final File home) throws Exception {
        final Application[] started = new Application[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                started[0] = new Application(home);
            }
        });
        return started[0];
    }

    /**
     * Closes the main window and the windows it owns.
     */
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame.dispose();
            }
        });
    }

    private void showActive() {
        programLabel.setText(program);
        installationLabel.setText(installation);
    }

    private static JButton button(String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.setName(name);
        button.addActionListener(listener);
        return button;
    }

    private JButton headerButton(String name, JMenuItem... items) {
        final JPopupMenu popup = new JPopupMenu();
        popup.setName(name + ".popup");
        for (JMenuItem item : items) {
            popup.add(item);
        }
        return button(name, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton button = (JButton) e.getSource();
                popup.show(button, 0, button.getHeight());
            }
        });
    }

    private JMenuItem fileItem(String name, final boolean load, final String extension) {
        JMenuItem item = new JMenuItem(name);
        item.setName(name);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new FileDialog(load, extension).setVisible(true);
            }
        });
        return item;
    }

    private void confirm(String title, final Runnable onConfirm) {
        final JDialog dialog = new JDialog(frame, title);
        dialog.setLayout(new FlowLayout());
        for (final String name : new String[] {"confirm.confirmMessageDialog", "cancel.confirmMessageDialog"}) {
            dialog.add(button(name, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dialog.dispose();
                    if (name.startsWith("confirm")) {
                        onConfirm.run();
                    }
                }
            }));
        }
        dialog.pack();
        dialog.setVisible(true);
    }

    private static String baseName(File file, String extension) {
        return file.getName().substring(0, file.getName().length() - extension.length());
    }

    /**
     * The file dialog, for programs or for installations, to load or to save.
     */
    private class FileDialog extends JDialog implements ActionListener {

        private final String extension;
        private final JList<String> list = new JList<String>();
        private final JTextField nameField = new JTextField(20);
        private File folder;
        private File selected;

        FileDialog(boolean load, String extension) {
            super(frame, load ? "Open" : "Save");
            this.extension = extension;
            list.setName("fileList.URFileChooser");
            nameField.setName("FileNameField.URFileChooser");
            list.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
                        select(list.getSelectedValue());
                    }
                }
            });
            JPanel buttons = new JPanel(new GridLayout(0, 3));
            for (String name : new String[] {"homeDirectory.URFileChooser", "backOneDirectory.URFileChooser",
                    load ? "openFileButton.URFileChooser" : "saveFileButton.URFileChooser", "cancel.URFileChooser",
                    "copy.URFileChooser", "cut.URFileChooser", "paste.URFileChooser", "rename.URFileChooser",
                    "delete.URFileChooser"}) {
                buttons.add(button(name, this));
            }
            add(nameField, BorderLayout.NORTH);
            add(new JScrollPane(list), BorderLayout.CENTER);
            add(buttons, BorderLayout.SOUTH);
            showFolder(home);
            pack();
        }

        private void showFolder(File shown) {
            folder = shown;
            selected = null;
            List<String> names = new ArrayList<String>();
            File[] files = folder.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                } else if (file.getName().endsWith(extension)) {
                    names.add(baseName(file, extension));
                }
            }
            list.setListData(names.toArray(new String[0]));
        }

        private void select(String name) {
            File file = new File(folder, name);
            if (file.isDirectory()) {
                showFolder(file);
            } else {
                selected = new File(folder, name + extension);
                nameField.setText(name);
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            File named = new File(folder, nameField.getText() + extension);
            try {
                switch (e.getActionCommand()) {
                case "homeDirectory.URFileChooser":
                    showFolder(home);
                    break;
                case "backOneDirectory.URFileChooser":
                    showFolder(folder.getParentFile());
                    break;
                case "openFileButton.URFileChooser":
                    if (selected != null) {
                        open(selected);
                        dispose();
                    }
                    break;
                case "saveFileButton.URFileChooser":
                    if (!nameField.getText().isEmpty()) {
                        save(named);
                        dispose();
                    }
                    break;
                case "cancel.URFileChooser":
                    dispose();
                    break;
                case "copy.URFileChooser":
                case "cut.URFileChooser":
                    clipboard = selected;
                    cutting = e.getActionCommand().startsWith("cut");
                    break;
                case "paste.URFileChooser":
                    File pasted = new File(folder, clipboard.getName());
                    if (cutting) {
                        Files.move(clipboard.toPath(), pasted.toPath());
                    } else {
                        Files.copy(clipboard.toPath(), pasted.toPath());
                    }
                    showFolder(folder);
                    break;
                case "rename.URFileChooser":
                    Files.move(selected.toPath(), named.toPath());
                    showFolder(folder);
                    break;
                case "delete.URFileChooser":
                    Files.delete(selected.toPath());
                    showFolder(folder);
                    break;
                default:
                    break;
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }

        private void save(final File file) {
            Runnable write = new Runnable() {
                @Override
                public void run() {
                    try {
                        Files.write(file.toPath(), (extension.equals(PROGRAM) ? programInstallation : "")
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    if (extension.equals(PROGRAM)) {
                        program = baseName(file, extension);
                    } else {
                        installation = baseName(file, extension);
                    }
                    showActive();
                }
            };
            if (file.exists()) {
                confirm("Overwrite Existing File?", write);
            } else {
                write.run();
            }
        }

        private void open(File file) throws IOException {
            final String name = baseName(file, extension);
            if (extension.equals(PROGRAM)) {
                program = name;
                programInstallation = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                showActive();
                return;
            }
            confirm("Safety Configuration", new Runnable() {
                @Override
                public void run() {
                    installation = name;
                    showActive();
                    if (!program.isEmpty()) {
                        confirm("Update Program Installation", new Runnable() {
                            @Override
                            public void run() {
                                programInstallation = name;
                            }
                        });
                    }
                }
            });
        }
    }
}
