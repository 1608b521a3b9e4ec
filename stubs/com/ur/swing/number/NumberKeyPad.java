// Stand-in for the teach pendant program's number keypad.
package com.ur.swing.number;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * A non-modal keypad that edits its field's text directly. The first key after it opens replaces
 * the text, later keys append. OK closes it and is enabled only while the field has no error.
 */
public class NumberKeyPad extends JDialog {

	private final NumberField field;
	private final JButton okButton = new JButton("OK");
	private boolean replaceOnNextKey;

	NumberKeyPad(final NumberField field) {
		super(SwingUtilities.getWindowAncestor(field), "Keypad", ModalityType.MODELESS);
		this.field = field;
		setLayout(new GridLayout(0, 3));
		for (String key : new String[] {"7", "8", "9", "4", "5", "6", "1", "2", "3", "0", ".", "-"}) {
			JButton button = new JButton(key);
			button.addActionListener(event -> {
				field.setText(replaceOnNextKey ? key : field.getText() + key);
				replaceOnNextKey = false;
			});
			add(button);
		}
		JButton clearButton = new JButton("Clear");
		clearButton.addActionListener(event -> field.setText(""));
		add(clearButton);
		okButton.addActionListener(event -> setVisible(false));
		add(okButton);
		field.onTextChange(() -> okButton.setEnabled(!field.hasError()));
		pack();
	}

	void open() {
		replaceOnNextKey = true;
		okButton.setEnabled(!field.hasError());
		setVisible(true);
	}

	public NumberField getField() {
		return field;
	}
}
