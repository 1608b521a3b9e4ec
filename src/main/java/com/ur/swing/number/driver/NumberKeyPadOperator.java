package com.ur.swing.number.driver;

import com.ur.swing.number.NumberKeyPad;

import java.awt.Component;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JDialogOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.operators.Operator;

/**
 * Drives the number keypad of one field. Creating it clicks the field and takes the keypad that
 * opens for that field, even if another field's keypad was left open.
 */
public class NumberKeyPadOperator {

	private final JTextFieldOperator fieldOperator;
	private final JDialogOperator keypad;

	public NumberKeyPadOperator(final JTextFieldOperator fieldOperator) {
		this.fieldOperator = fieldOperator;
		fieldOperator.clickMouse();
		keypad = new JDialogOperator(new ComponentChooser() {
			@Override
			public boolean checkComponent(Component component) {
				return component instanceof NumberKeyPad && component.isShowing()
						&& ((NumberKeyPad) component).getField() == fieldOperator.getSource();
			}

			@Override
			public String getDescription() {
				return "keypad of the clicked field";
			}
		});
		keypad.setComparator(new Operator.DefaultStringComparator(true, true));
	}

	/**
	 * Clicks the key of each character, then OK.
	 */
	public void punchInKeypad(String text) {
		for (char character : text.toCharArray()) {
			key(String.valueOf(character)).push();
		}
		clickOk();
	}

	public void clickClear() {
		key("Clear").push();
	}

	public void clickOk() {
		key("OK").push();
	}

	/**
	 * Enters the whole text at once, whether or not the keypad has keys for it, without OK.
	 */
	public void typeFullText(String text) {
		fieldOperator.setText(text);
	}

	public boolean isOkButtonEnabled() {
		return key("OK").isEnabled();
	}

	private JButtonOperator key(String label) {
		return new JButtonOperator(keypad, label);
	}
}
