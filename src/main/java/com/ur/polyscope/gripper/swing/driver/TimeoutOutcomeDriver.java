/*
 * Drives the timeout card in UI tests: it reads the timeout as seconds, enters new values through
 * the number keypad, and checks that invalid text turns the field's background to the error color.
 * Every action looks up the field again by its component name.
 */
package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.valueobjects.Time;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import org.netbeans.jemmy.operators.JTextFieldOperator;

public class TimeoutOutcomeDriver extends BaseDriver {

	public TimeoutOutcomeDriver(final MainScreen mainScreen) {
		super(mainScreen, "programNode-timeout-outcome-driver");
	}

	public static TimeoutOutcomeDriver get() {
		return new TimeoutOutcomeDriver(new MainScreen(null) {	});
	}

	/**
	 * Gets the timeout in seconds
	 */
	public Time getTimeout() {
		// The field text must parse as a double. "2.5" gives 2.5 seconds, and non-numeric text
		// throws NumberFormatException.
		String value = getTimeoutField().getText();
		return Time.from(Double.parseDouble(value), Time.Unit.SECONDS);
	}

	/**
	 * Waits for the typed text to appear in the field so later reads see it.
	 */
	public void enterTimeout(String newTimeout) {
		JTextFieldOperator timeout = getTimeoutField();

		punchInKeyPad(timeout, newTimeout);

		waitForFieldToContainText(newTimeout, timeout);
	}

	private void punchInKeyPad(JTextFieldOperator timeoutField, String text) {
		NumberKeyPadOperator numberKeyPadOperator = new NumberKeyPadOperator(timeoutField);
		numberKeyPadOperator.punchInKeypad(text);
	}

	/**
	 * Gives the field up to a minute to contain the value; the result is not checked here.
	 */
	private void waitForFieldToContainText(final String newTimeout, final JTextFieldOperator timeout) {
		Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				return timeout.getText().contains(newTimeout);
			}
		}, 1, TimeUnit.MINUTES);
	}

	/**
	 * Writes the text straight into the field, skipping the keypad, then waits up to 10 seconds
	 * for the error background. It throws AssertionError if the background never changes. The
	 * original text is restored only after the error state was seen.
	 */
	public void tryEnterTimeout(String text) {
		String original = getTimeoutField().getText();
		getTimeoutField().setText(text);
		if (!Waiting.until(new WaitForErrorState(), 10, TimeUnit.SECONDS)) {
			throw new AssertionError("Failed to make background red");
		}
		getTimeoutField().setText(original);
	}

	/**
	 * Inner class so each poll can look up the timeout field again. It compares the background
	 * against ERROR_COLOR by reference.
	 */
	private class WaitForErrorState implements Waiting.ItHappens {
		@Override
		public boolean itHappened() {
			return getTimeoutField().getBackground() == DisplayMessageFactory.ERROR_COLOR;
		}
	}

	private JTextFieldOperator getTimeoutField() {
		return textFieldNamed("timeout.TimeoutCard");
	}
}
