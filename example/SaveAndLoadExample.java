import com.ur.polyscope.concept.operations.swing.driver.ApplicationPersistenceDriver;

import java.io.File;

import org.osgi.framework.Bundle;

import standin.Application;
import standin.DriverHost;

/**
 * Starts the application stand-in on a home folder, loads the driver bundle in Felix, saves a
 * program through the header menu, loads it back and prints whether it is loaded.
 * Arguments: the home folder and the program's name.
 */
public class SaveAndLoadExample {

    public static void main(String[] args) throws Exception {
        String programName = args[1];
        Application application = Application.start(new File(args[0]));
        DriverHost host = DriverHost.start(new File("target/classes"));
        System.out.println("Bundle " + host.bundle().getSymbolicName() + " active in Felix: "
                + (host.bundle().getState() == Bundle.ACTIVE));

        ApplicationPersistenceDriver persistence = host.get(ApplicationPersistenceDriver.class);
        persistence.saveProgramHeader(programName);
        persistence.loadProgramHeader(programName);
        System.out.println("Program " + programName + " loaded: " + persistence.programLoaded(programName));

        host.stop();
        application.dispose();
    }
}
