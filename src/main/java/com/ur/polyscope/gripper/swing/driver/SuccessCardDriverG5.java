/*
 * Drives the payload checkbox and payload field on a success card in UI tests. enterPayload types
 * through the number keypad and then waits for the field to show the text. An empty value is
 * handled by clearing the keypad and confirming it.
 */
package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;

public class SuccessCardDriverG5 extends BaseDriver {

	private static final String PAYLOAD_INPUT_FIELD = "payloadInputField.SuccessCard";
	public static final String PAYLOAD_ENABLED_CHECKBOX = "payloadEnabledCheckbox.SuccessCard";

	public SuccessCardDriverG5(final MainScreen mainScreen) {
		super(mainScreen, "success-card-driver");
	}

	public static SuccessCardDriverG5 create() {
		return new SuccessCardDriverG5(new MainScreen(null) {	});
	}

	/**
	 * Pushes only on a state mismatch, so calling twice with true leaves the box checked.
	 */
	public void setPayloadEnabled(boolean toEnable) {
		JCheckBoxOperator checkbox = checkBoxNamed(PAYLOAD_ENABLED_CHECKBOX);
		if (checkbox.isSelected() != toEnable) {
			checkbox.push();
		}
	}

	public boolean isPayloadEnabled() {
		JCheckBoxOperator checkbox = checkBoxNamed(PAYLOAD_ENABLED_CHECKBOX);
		return checkbox.isSelected();
	}

	public boolean isPayloadInputFieldEnabled() {
		return textFieldNamed(PAYLOAD_INPUT_FIELD).isEnabled();
	}

	/**
	 * Keypad entry first, then a wait until the field shows the text, so callers read the
	 * committed value.
	 */
	public void enterPayload(String text) {
		JTextFieldOperator payloadField = textFieldNamed(PAYLOAD_INPUT_FIELD);
		punchInKeyPad(payloadField, text);
		waitForFieldToContainText(text, payloadField);
	}

	/**
	 * Polls for up to a minute and returns once the text appears or the minute passes; the outcome
	 * is not reported to the caller. With empty text, contains("") is true at once.
	 */
	private void waitForFieldToContainText(final String text, final JTextFieldOperator payloadField) {
		Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				return payloadField.getText().contains(text);
			}
		}, 1, TimeUnit.MINUTES);
	}

	/**
	 * The keypad cannot punch an empty string, so an empty value becomes Clear followed by OK,
	 * which leaves the field empty.
	 */
	private void punchInKeyPad(JTextFieldOperator payloadField, String text) {
		NumberKeyPadOperator numberKeyPadOperator = new NumberKeyPadOperator(payloadField);
		if (text.isEmpty()) {
			numberKeyPadOperator.clickClear();
			numberKeyPadOperator.clickOk();
		} else {
			numberKeyPadOperator.punchInKeypad(text);
		}
	}
}
