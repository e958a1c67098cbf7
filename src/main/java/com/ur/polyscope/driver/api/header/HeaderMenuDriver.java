package com.ur.polyscope.driver.api.header;

import java.util.Set;

import javax.inject.Inject;

/**
 * Presses header menu buttons through the drivers bound to the HeaderMenuButtonDriver extension
 * point.
 */
public class HeaderMenuDriver {

    private final Set<HeaderMenuButtonDriver> buttonDrivers;

    @Inject
    public HeaderMenuDriver(Set<HeaderMenuButtonDriver> buttonDrivers) {
        this.buttonDrivers = buttonDrivers;
    }

    /**
     * Presses the bound driver of that class and returns it.
     */
    public <T extends HeaderMenuButtonDriver> T press(Class<T> driverClass) {
        for (HeaderMenuButtonDriver buttonDriver : buttonDrivers) {
            if (driverClass.isInstance(buttonDriver)) {
                buttonDriver.press();
                return driverClass.cast(buttonDriver);
            }
        }
        throw new IllegalArgumentException("No header menu button driver " + driverClass.getName() + " is bound");
    }
}
