/*
 * Supplies this module's bindings, adding the load and save menu drivers as contributions to the
 * HeaderMenuButtonDriver extension point; load adds nothing to the builder.
 */
package com.ur.polyscope.concept.operations.swing.driver.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.concept.operations.swing.driver.LoadMenuDriver;
import com.ur.polyscope.concept.operations.swing.driver.SaveMenuDriver;
import com.ur.polyscope.driver.api.header.HeaderMenuButtonDriver;

public class ServicesBinderImpl implements ServicesBinder {

    @Override
    public void bind( Binder binder ) {
        binder.bindToExtensionPoint( HeaderMenuButtonDriver.class, LoadMenuDriver.class );
        binder.bindToExtensionPoint( HeaderMenuButtonDriver.class, SaveMenuDriver.class );
    }

    /**
     * Left empty, so this module contributes only through the two extension-point bindings in
     * bind.
     */
    @Override
    public void load( Builder builder ) {

    }
}
