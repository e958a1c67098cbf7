package com.ur.polyscope.driver.api;

import com.ur.util.Waiting;

import java.awt.Component;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.TimeoutExpiredException;
import org.netbeans.jemmy.operators.ComponentOperator;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JLabelOperator;
import org.netbeans.jemmy.operators.JListOperator;
import org.netbeans.jemmy.operators.JPopupMenuOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * Base of the drivers. Components are looked up by name through the main screen; a lookup waits a
 * few seconds for the component to show, while isShowing and isNotShowing answer at once.
 */
public abstract class BaseDriver {

    private static final long LOOKUP_SECONDS = 3;

    private final MainScreen mainScreen;
    private final String showingComponentName;

    /**
     * Constructor
     *
     * @param mainScreen           The driver used for the main screen
     * @param showingComponentName The name of the component that shows while this driver applies
     */
    protected BaseDriver(MainScreen mainScreen, String showingComponentName) {
        this.mainScreen = mainScreen;
        this.showingComponentName = showingComponentName;
    }

    public boolean isShowing() {
        return isShowing(showingComponentName);
    }

    protected boolean isShowing(String componentWithName) {
        return mainScreen.find(componentWithName) != null;
    }

    protected boolean isNotShowing(String componentWithName) {
        return !isShowing(componentWithName);
    }

    protected JButtonOperator buttonNamed(String name) {
        return new JButtonOperator(named(name, JButton.class));
    }

    protected JTextFieldOperator textFieldNamed(String name) {
        return new JTextFieldOperator(named(name, JTextField.class));
    }

    protected JListOperator listNamed(String name) {
        return new JListOperator(named(name, JList.class));
    }

    protected JLabelOperator labelNamed(String name) {
        return new JLabelOperator(named(name, JLabel.class));
    }

    protected JPopupMenuOperator popupMenuNamed(String name) {
        return new JPopupMenuOperator(named(name, JPopupMenu.class));
    }

    protected void push(JButtonOperator button) {
        button.push();
    }

    protected void pushPopupMenuItem(JPopupMenuOperator popupMenu, String itemName) {
        popupMenu.pushMenu(new ComponentChooser[] {new NameComponentChooser(itemName)});
    }

    /**
     * Brings the component into view and hands it back.
     */
    protected <T extends ComponentOperator> T in(T component) {
        component.makeComponentVisible();
        return component;
    }

    protected Waiting.ItHappens isEnabled(final ComponentOperator component) {
        return new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
                return component.isEnabled();
            }
        };
    }

    /**
     * @throws TimeoutExpiredException when no such component shows within a few seconds
     */
    private <T extends Component> T named(final String name, final Class<T> type) {
        final Component[] found = new Component[1];
        boolean shown = Waiting.until(new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
                found[0] = mainScreen.find(name);
                return type.isInstance(found[0]);
            }
        }, LOOKUP_SECONDS, TimeUnit.SECONDS);
        if (!shown) {
            throw new TimeoutExpiredException("No " + type.getSimpleName() + " named '" + name + "' is showing");
        }
        return type.cast(found[0]);
    }
}
