package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;

public class SuccessCardDriverG5 extends BaseDriver {

	private static final String PAYLOAD_FILED = "payloadInputField.SuccessCard";
	public static final String PAYLOAD_ENABLED_CHECKBOX = "payloadEnabledCheckbox.SuccessCard";

	public SuccessCardDriverG5(final MainScreen mainScreen) {
		super(mainScreen, "success-card-driver");
	}

	public static SuccessCardDriverG5 create() {
		return new SuccessCardDriverG5(new MainScreen(null) {	});
	}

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
		return textFieldNamed(PAYLOAD_FILED).isEnabled();
	}

	public void enterPayload(String text) {
		JTextFieldOperator textFieldNamed = textFieldNamed(PAYLOAD_FILED);
		punchInKeyPad(textFieldNamed, text);
		// Blocks until the field shows the entered text, or for up to one minute.
		waitForFieldToContainText(text, textFieldNamed);
	}

	private void waitForFieldToContainText(final String newTimeout, final JTextFieldOperator timeout) {
		Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				// This is a substring test. For empty text, contains("") is true at once, so
				// clearing the field does not wait.
				return timeout.getText().contains(newTimeout);
			}
		}, 1, TimeUnit.MINUTES);
	}

	private void punchInKeyPad(JTextFieldOperator textFieldNamed, String text) {
		NumberKeyPadOperator numberKeyPadOperator = new NumberKeyPadOperator(textFieldNamed);
		// An empty value cannot be punched in key by key, so the field is cleared and then
		// committed with OK.
		if (text.isEmpty()) {
			numberKeyPadOperator.clickClear();
			numberKeyPadOperator.clickOk();
		} else {
			numberKeyPadOperator.punchInKeypad(text);
		}
	}
}
