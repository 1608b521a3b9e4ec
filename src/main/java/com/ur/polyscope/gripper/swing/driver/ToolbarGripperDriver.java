/*
 * Drives the toolbar's grip and release actions and the payload field next to each in UI tests.
 * Operation chooses which panel's payload field a call acts on. Values are entered through the
 * number keypad attached to that field. Warning, error and keypad OK state are polled for up to 3
 * seconds before a result is given.
 */
package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;

public class ToolbarGripperDriver extends BaseDriver {

	public static ToolbarGripperDriver get() {
		return new ToolbarGripperDriver(new MainScreen(null) {	});
	}

	@Inject
	protected ToolbarGripperDriver(MainScreen mainScreen) {
		super(mainScreen, "toolbar.gripper.driver");
	}

	public void performGripAction() {
		buttonNamed("performGripAction.toolbar").clickMouse();
	}

	public void performReleaseAction() {
		push(buttonNamed("performReleaseAction.toolbar"));
	}


	/**
	 * Selects the grip or the release payload panel; every payload method branches on it the same
	 * way.
	 */
	public enum Operation {
		GRIP,
		RELEASE;
	}

	/**
	 * Clears the keypad before punching so the new value replaces the old one instead of being
	 * appended.
	 */
	public void setPayload(final String text, Operation operation) {
		JTextFieldOperator payloadField = operation == Operation.GRIP ? getGripPayloadField() : getReleasePayloadField();
		NumberKeyPadOperator operator = new NumberKeyPadOperator(payloadField);
		operator.clickClear();
		operator.punchInKeypad(text);
	}

	/**
	 * Types the whole text into the keypad after clearing it instead of punching key by key, so
	 * invalid input can be entered and then checked with hasWarning, hasError or
	 * isOKButtonDisabledOnKeypad.
	 */
	public void tryTypePayload(final String text, Operation operation) {
		JTextFieldOperator payloadField = operation == Operation.GRIP ? getGripPayloadField() : getReleasePayloadField();
		NumberKeyPadOperator operator = new NumberKeyPadOperator(payloadField);
		operator.clickClear();
		operator.typeFullText(text);
	}

	/**
	 * Gives false straight away when the field's component is not a NumberField. Otherwise it
	 * polls the field's warning flag for up to 3 seconds.
	 */
	public boolean hasWarning(Operation operation) {
		JTextFieldOperator payloadField = operation == Operation.GRIP ? getGripPayloadField() : getReleasePayloadField();
		if (payloadField.getSource() instanceof NumberField) {
			final NumberField numberField = (NumberField) payloadField.getSource();
			return Waiting.until(new Waiting.ItHappens() {
				@Override
				public boolean itHappened() {
					return numberField.hasWarning();
				}
			}, 3, TimeUnit.SECONDS);
		} else {
			return false;
		}
	}

	/**
	 * Same pattern as hasWarning, but polling the NumberField's error flag.
	 */
	public boolean hasError(Operation operation) {
		JTextFieldOperator payloadField = operation == Operation.GRIP ? getGripPayloadField() : getReleasePayloadField();
		if (payloadField.getSource() instanceof NumberField) {
			final NumberField numberField = (NumberField) payloadField.getSource();
			return Waiting.until(new Waiting.ItHappens() {
				@Override
				public boolean itHappened() {
					return numberField.hasError();
				}
			}, 3, TimeUnit.SECONDS);
		} else {
			return false;
		}
	}

	/**
	 * The payload field is the first text field inside the named panel (index 0), so another text
	 * field placed before it would be picked instead.
	 */
	private JTextFieldOperator getGripPayloadField() {
		JComponentOperator panel = componentNamed("gripPayload.toolbar");
		return new JTextFieldOperator(panel,0);
	}

	private JTextFieldOperator getReleasePayloadField() {
		JComponentOperator panel = componentNamed("releasePayload.toolbar");
		return new JTextFieldOperator(panel,0);
	}

	/**
	 * Opens a keypad operator on the chosen field and polls up to 3 seconds for its OK button to
	 * be disabled.
	 */
	public boolean isOKButtonDisabledOnKeypad(Operation operation) {
		JTextFieldOperator payloadField = operation == Operation.GRIP ? getGripPayloadField() : getReleasePayloadField();
		final NumberKeyPadOperator operator = new NumberKeyPadOperator(payloadField);
		return Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				return !operator.isOkButtonEnabled();
			}
		}, 3, TimeUnit.SECONDS);
	}

	public boolean isReleaseActionButtonEnabled() {
		return buttonNamed("performReleaseAction.toolbar").isEnabled();
	}

	public boolean isGripActionButtonEnabled() {
		return buttonNamed("performGripAction.toolbar").isEnabled();
	}

}
