package com.ur.injection;

/**
 * A module's bindings, registered as a service for the layer that builds the injector.
 */
public interface ServicesBinder {
    void bind(Binder binder);

    void load(Builder builder);
}
