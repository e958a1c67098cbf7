package com.ur.util;

import java.util.concurrent.TimeUnit;

/**
 * Polls a condition until it holds or the time is up.
 */
public final class Waiting {

    private static final long POLL_MILLIS = 50;

    private Waiting() {
    }

    /**
     * @return whether the condition held before the time was up
     */
    public static boolean until(ItHappens condition, long timeout, TimeUnit unit) {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!condition.itHappened()) {
            if (System.nanoTime() - deadline >= 0) {
                return false;
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * A condition to wait for.
     */
    public interface ItHappens {
        boolean itHappened();
    }
}
