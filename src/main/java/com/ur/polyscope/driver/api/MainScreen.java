package com.ur.polyscope.driver.api;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.swing.JFrame;

/**
 * Driver of the application's main window: finds named components in it and in the windows it
 * owns (dialogs, popup menus).
 */
public class MainScreen {

    @Inject
    public MainScreen() {
    }

    /**
     * @return the showing component with that name, or null when none is showing now
     */
    public Component find(String name) {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JFrame && frame.isShowing()) {
                return find(frame, name);
            }
        }
        return null;
    }

    private Component find(Component component, String name) {
        if (!component.isShowing()) {
            return null;
        }
        if (name.equals(component.getName())) {
            return component;
        }
        List<Component> children = new ArrayList<Component>();
        if (component instanceof Container) {
            children.addAll(Arrays.asList(((Container) component).getComponents()));
        }
        if (component instanceof Window) {
            children.addAll(Arrays.asList(((Window) component).getOwnedWindows()));
        }
        for (Component child : children) {
            Component found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
