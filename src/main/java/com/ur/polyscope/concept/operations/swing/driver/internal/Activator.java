package com.ur.polyscope.concept.operations.swing.driver.internal;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    @Override
    public void start(BundleContext context) throws Exception {
        //register a ServicesBinder so when other layers query the context to get a ServicesBinder, it will give the
        //one for this module.
        context.registerService( ServicesBinder.class, new ServicesBinderImpl(), null );
    }

    /**
     * Nothing to undo here: the OSGi framework unregisters services this bundle registered once
     * the bundle stops.
     */
    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
