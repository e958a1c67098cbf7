package com.ur.injection;

/**
 * Handed to a ServicesBinder once its bindings are made.
 */
public interface Builder {
}
