/*
 * Wraps a Jemmy text component operator with two ways to enter text: setting the whole text at
 * once, or typing it character by character.
 */
package com.ur.swing.text.driver;

import org.netbeans.jemmy.operators.JTextComponentOperator;

/**
 * Enters text into a text field.
 */
public class TextPickerOperator {

    private final JTextComponentOperator field;

    public TextPickerOperator(JTextComponentOperator field) {
        this.field = field;
    }

    public void setTextInField(String text) {
        field.setText(text);
    }

    public void typeFullText(String text) {
        field.typeText(text);
    }
}
