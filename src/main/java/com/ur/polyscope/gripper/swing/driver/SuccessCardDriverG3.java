/*
 * Drives the payload checkbox and payload input field on a success card in UI tests, finding both
 * by component name.
 */
package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

import org.netbeans.jemmy.operators.JCheckBoxOperator;

public class SuccessCardDriverG3 extends BaseDriver {

	public static final String PAYLOAD_ENABLED_CHECKBOX = "payloadEnabledCheckbox.SuccessCard";
	public static final String PAYLOAD_INPUT_FIELD = "payloadInputField.SuccessCard";

	public SuccessCardDriverG3(final MainScreen mainScreen) {
		super(mainScreen, "success-card-driver");
	}

	/**
	 * Builds the driver around a bare anonymous MainScreen.
	 */
	public static SuccessCardDriverG3 create() {
		return new SuccessCardDriverG3(new MainScreen(null) {	});
	}

	/**
	 * Pushes the checkbox only when its state differs from the one asked for, so repeated calls
	 * with the same value leave it unchanged.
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

}
