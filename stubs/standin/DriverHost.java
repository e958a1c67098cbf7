package standin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TestOut;
import org.netbeans.jemmy.operators.Operator;
import org.netbeans.jemmy.util.DefaultVisualizer;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Stand-in of the framework that loads driver bundles, not that framework itself: starts Apache
 * Felix with the packages that the bundle shares with the classpath exported by the system bundle,
 * starts the bundle, binds its ServicesBinder into a Guice injector and hands out the drivers.
 */
public class DriverHost {

    private static final String SHARED_PACKAGES = "com.ur.injection,com.ur.util,com.ur.swing.text.driver,"
            + "com.ur.polyscope.driver.api,com.ur.polyscope.driver.api.dialog,com.ur.polyscope.driver.api.header,"
            + "com.ur.polyscope.concept.operations.swing.driver,javax.inject,org.netbeans.jemmy,org.netbeans.jemmy.operators";

    private final Felix felix;
    private final Bundle bundle;
    private final Injector injector;

    private DriverHost(Felix felix, Bundle bundle, Injector injector) {
        this.felix = felix;
        this.bundle = bundle;
        this.injector = injector;
    }

    /**
     * Starts Felix and in it the bundle in the folder, such as target/classes.
     */
    public static DriverHost start(File bundleFolder) throws Exception {
        JemmyProperties.setCurrentOutput(TestOut.getNullOutput());
        // Jemmy's Linux default activates a window by clicking where a window manager puts the title
        // bar; under a bare Xvfb that click lands on the window's own buttons.
        Operator.setDefaultComponentVisualizer(new DefaultVisualizer());
        Map<String, Object> config = new HashMap<String, Object>();
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, SHARED_PACKAGES);
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        Felix felix = new Felix(config);
        felix.start();
        BundleContext context = felix.getBundleContext();
        Bundle bundle = context.installBundle("reference:" + bundleFolder.toURI());
        bundle.start();
        final ServicesBinder servicesBinder = context.getService(context.getServiceReference(ServicesBinder.class));
        Injector injector = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                servicesBinder.bind(new Binder() {
                    @Override
                    public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
                        Multibinder.newSetBinder(binder(), extensionPoint).addBinding().to(implementation);
                    }
                });
                servicesBinder.load(new Builder() {
                });
            }
        });
        return new DriverHost(felix, bundle, injector);
    }

    public <T> T get(Class<T> driverClass) {
        return injector.getInstance(driverClass);
    }

    public Bundle bundle() {
        return bundle;
    }

    public void stop() throws Exception {
        felix.stop();
        felix.waitForStop(0);
    }
}
