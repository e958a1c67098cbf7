package com.ur.injection;

/**
 * Takes the bindings of a ServicesBinder.
 */
public interface Binder {
    <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation);
}
