// Stand-in for the teach pendant program's number field: only what the drivers and the stand-in screen call.
package com.ur.swing.number;

import com.ur.swing.DisplayMessageFactory;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field for a number from a minimum to a maximum. Clicking it, while enabled, opens its
 * keypad.
 */
public class NumberField extends JTextField {

	private final double minimum;
	private final double maximum;
	private final double warningLimit;
	private final Color normalBackground;
	private NumberKeyPad keyPad;

	public NumberField(double minimum, double maximum) {
		this(minimum, maximum, Double.POSITIVE_INFINITY);
	}

	public NumberField(double minimum, double maximum, double warningLimit) {
		super(6);
		this.minimum = minimum;
		this.maximum = maximum;
		this.warningLimit = warningLimit;
		normalBackground = getBackground();
		onTextChange(() -> setBackground(hasError() ? DisplayMessageFactory.ERROR_COLOR : normalBackground));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if (isEnabled()) {
					if (keyPad == null) {
						keyPad = new NumberKeyPad(NumberField.this);
					}
					keyPad.open();
				}
			}
		});
	}

	/**
	 * True when the text is not a number or is out of range. Empty text is no error.
	 */
	public boolean hasError() {
		double number = number();
		return !getText().isEmpty() && !(number >= minimum && number <= maximum);
	}

	/**
	 * True when the number is above the warning limit.
	 */
	public boolean hasWarning() {
		return number() > warningLimit;
	}

	/**
	 * Runs the action after every change of the text.
	 */
	public void onTextChange(final Runnable action) {
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent event) {
				action.run();
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				action.run();
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				action.run();
			}
		});
	}

	private double number() {
		try {
			return Double.parseDouble(getText());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
