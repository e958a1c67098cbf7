/*
 * Runs the persistence and header menu drivers end to end and checks the files they leave on disk.
 * One driver host is started for the whole class. Before each test, a new application is started
 * on a fresh temporary home that holds an empty subfolder named folder, and the drivers are
 * fetched from the host; after each test, the application is disposed. A program file's text is
 * the name of the installation the program uses, so reading it shows which confirmations a driver
 * accepted.
 */
package com.ur.polyscope.concept.operations.swing.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.header.HeaderMenuDriver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.jemmy.JemmyException;
import org.osgi.framework.Bundle;

import standin.Application;
import standin.DriverHost;

/**
 * Runs each job through the bundle started in Felix, against the application stand-in started on a
 * new home folder.
 */
public class DriversTest {

    /**
     * Title of the application's overwrite confirmation dialog, used both to check that the dialog
     * shows and to push a button inside it.
     */
    private static final String OVERWRITE = "Overwrite Existing File?";
    /**
     * Shared by every test; it is started once before the class and stopped once after it, while
     * the application is restarted per test.
     */
    private static DriverHost host;

    /**
     * The rule gives each test a new root folder, so files written by one test never show up in
     * another's file dialog.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();
    private File home;
    private File folder;
    private Application application;
    private ApplicationPersistenceDriver persistence;
    private HeaderMenuDriver menu;

    @BeforeClass
    public static void startHost() throws Exception {
        host = DriverHost.start(new File("target/classes"));
    }

    @AfterClass
    public static void stopHost() throws Exception {
        host.stop();
    }

    @Before
    public void startApplication() throws Exception {
        home = temporaryFolder.getRoot();
        // The drivers are handed this subfolder's name as the target directory, so it has to sit
        // directly under home.
        folder = temporaryFolder.newFolder("folder");
        application = Application.start(home);
        persistence = host.get(ApplicationPersistenceDriver.class);
        menu = host.get(HeaderMenuDriver.class);
    }

    @After
    public void disposeApplication() throws Exception {
        // MainScreen.find searches only the first showing JFrame, so a frame left open here could
        // be searched in place of the next test's frame.
        application.dispose();
    }

    /**
     * For example, program(home, "prog") gives the file prog.program directly under home.
     */
    private static File program(File in, String name) {
        return new File(in, name + Application.PROGRAM);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The second save goes over a file holding "old" and ends with "default", which shows that the
     * driver confirmed the overwrite dialog.
     */
    @Test
    public void saveProgramHeaderSavesInHomeAndConfirmsOverwrite() throws Exception {
        persistence.saveProgramHeader("prog");
        assertTrue(program(home, "prog").isFile());
        assertTrue(persistence.programLoaded("prog"));

        write(program(home, "prog"), "old");
        persistence.saveProgramHeader("prog");
        assertEquals("default", read(program(home, "prog")));
    }

    @Test
    public void saveProgramNewDirectorySavesInTheFolder() {
        persistence.saveProgramNewDirectory("prog", "folder");
        assertTrue(program(folder, "prog").isFile());
        assertFalse(program(home, "prog").exists());
    }

    @Test
    public void saveInstallationHeaderSavesInHome() {
        persistence.saveInstallationHeader("inst");
        assertTrue(new File(home, "inst" + Application.INSTALLATION).isFile());
        assertTrue(persistence.installationLoaded("inst"));
    }

    /**
     * Copy then paste into folder must leave the original in home and add a second file in folder.
     */
    @Test
    public void copyPasteProgramKeepsBoth() throws Exception {
        write(program(home, "prog"), "default");
        persistence.copyPasteProgram("prog", "folder");
        assertTrue(program(home, "prog").isFile());
        assertTrue(program(folder, "prog").isFile());
    }

    @Test
    public void cutPasteProgramMovesIt() throws Exception {
        write(program(home, "prog"), "default");
        persistence.cutPasteProgram("prog", "folder");
        assertFalse(program(home, "prog").exists());
        assertTrue(program(folder, "prog").isFile());
    }

    /**
     * Saving "second" makes it the loaded program, so this checks that the load switches back to
     * "first".
     */
    @Test
    public void loadProgramHeaderLoadsThatProgram() {
        persistence.saveProgramHeader("first");
        persistence.saveProgramHeader("second");
        persistence.loadProgramHeader("first");
        assertTrue(persistence.programLoaded("first"));
        assertFalse(persistence.programLoaded("second"));
    }

    @Test
    public void loadProgramNewDirectoryLoadsFromTheFolder() throws Exception {
        write(program(folder, "prog"), "default");
        persistence.loadProgramNewDirectory("prog", "folder");
        assertTrue(persistence.programLoaded("prog"));

        write(program(home, "other"), "default");
        // The file named other exists only in home, so loading it from folder must fail, and the
        // program loaded before must stay loaded.
        try {
            persistence.loadProgramNewDirectory("other", "folder");
            fail();
        } catch (JemmyException e) {
            assertTrue(persistence.programLoaded("prog"));
        }
    }

    /**
     * The installation file's content is irrelevant here. Loading it must get past the safety
     * confirmation and the program update prompt, so that the next program save writes "inst" as
     * the program's installation.
     */
    @Test
    public void loadInstallationHeaderConfirmsSafetyAndProgramUpdate() throws Exception {
        persistence.saveProgramHeader("prog");
        write(new File(home, "inst" + Application.INSTALLATION), "");
        persistence.loadInstallationHeader("inst");
        assertTrue(persistence.installationLoaded("inst"));

        persistence.saveProgramHeader("prog");
        assertEquals("inst", read(program(home, "prog")));
    }

    @Test
    public void fileDialogGoesUpRenamesDeletesAndCancels() throws Exception {
        File inner = new File(folder, "inner");
        assertTrue(inner.mkdir());
        write(program(folder, "draft"), "default");
        // Selecting folder opens it, selecting inner opens that, and going up returns to folder,
        // where draft is listed.
        OpenFileDialogDriver dialog = menu.press(LoadMenuDriver.class).loadProgram();
        dialog.selectFile("folder");
        dialog.selectFile("inner");
        dialog.goUpOneDirectory();

        dialog.selectFile("draft");
        // Rename moves the selected file to the name typed in the name field, so draft.program
        // becomes final.program in the same folder.
        dialog.clearAndType("final");
        dialog.renameFile();
        assertFalse(program(folder, "draft").exists());
        assertTrue(program(folder, "final").isFile());

        dialog.selectFile("final");
        dialog.deleteFile();
        assertFalse(program(folder, "final").exists());

        dialog.cancelLoadProgram();
        assertTrue(dialog.isNotShowing());
    }

    @Test
    public void pushButtonInDialogCancelsOverwrite() throws Exception {
        write(program(home, "prog"), "old");
        OpenFileDialogDriver dialog = menu.press(SaveMenuDriver.class).saveProgram();
        dialog.clearAndType("prog");
        dialog.saveFile();
        assertTrue(persistence.isDialogShown(OVERWRITE));
        assertFalse(persistence.isDialogShown("Safety Configuration"));

        // Pushing cancel in the overwrite dialog must close it and leave the old content
        // untouched.
        dialog.pushButtonInDialog(OpenFileDialogDriver.CANCEL_BUTTON, OVERWRITE);
        assertFalse(persistence.isDialogShown(OVERWRITE));
        assertEquals("old", read(program(home, "prog")));
    }

    @Test
    public void bundleBindsBothMenuDriversToTheHeader() {
        assertEquals(Bundle.ACTIVE, host.bundle().getState());
        MainScreen mainScreen = new MainScreen();
        menu.press(LoadMenuDriver.class);
        assertTrue(mainScreen.find(LoadMenuDriver.FILE_MANAGER_OPEN + ".popup") != null);
        menu.press(SaveMenuDriver.class);
        assertTrue(mainScreen.find(SaveMenuDriver.FILE_MANAGER_SAVE + ".popup") != null);
    }

    @Test
    public void fileDialogFailsAndStaysOpenWhenItCannotAct() {
        // Each failed step must throw without closing the dialog. A missing name times out with
        // the name quoted in the message. Opening with nothing selected, or saving with an empty
        // name, throws IllegalStateException.
        OpenFileDialogDriver load = menu.press(LoadMenuDriver.class).loadProgram();
        try {
            load.selectFile("missing");
            fail();
        } catch (JemmyException e) {
            assertTrue(e.getMessage().contains("'missing'"));
        }
        try {
            load.openFile();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(load.isShowing());
        }
        // Closed before the save dialog opens, since both dialogs use the same component names and
        // a lookup returns the first match it finds.
        load.cancelLoadProgram();

        OpenFileDialogDriver save = menu.press(SaveMenuDriver.class).saveProgram();
        try {
            save.saveFile();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(save.isShowing());
        }
    }
}
