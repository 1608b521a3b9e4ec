/*
 * Drives the gripper program node view in UI tests by looking up its widgets by component name
 * through the inherited lookups. Width, force, speed and vacuum each pair a number field, filled
 * through the on-screen keypad, with a slider that is pushed to its limits. Radio buttons choose
 * grip or release, a combo box picks the gripper, and a toggle button switches the
 * feedback-detection action. The program tree and warning label are read with polling checks, so
 * asynchronous view updates can settle before a result is given.
 */
package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.swing.resources.ButtonImageResource;
import com.ur.util.Waiting;

import java.awt.Dimension;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JLabelOperator;
import org.netbeans.jemmy.operators.JRadioButtonOperator;
import org.netbeans.jemmy.operators.JSliderOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.operators.JTreeOperator;

public class ProgramNodeGripperDriver extends AbstractIntegrationSupportDriver {
	/**
	 * Component names used to find the node's widgets; each constant must match the name set on
	 * the matching Swing component, or every lookup that uses it fails.
	 */
	public static final String WIDTH_NUMBER_FIELD = "numberFieldWidth.ProgramNodeView";
	public static final String FORCE_NUMBER_FIELD = "numberFieldForce.ProgramNodeView";
	public static final String VACUUM_NUMBER_FIELD = "numberFieldVacuum.ProgramNodeView";
	public static final String SPEED_NUMBER_FIELD = "numberFieldSpeed.ProgramNodeView";
	public static final String RELEASE_RADIO_BUTTON_PROGRAM_NODE_VIEW = "ReleaseRadioButton.ProgramNodeView";
	public static final String GRIP_RADIO_BUTTON_PROGRAM_NODE_VIEW = "GripRadioButton.ProgramNodeView";
	public static final String FEEDBACK_DETECTION_TOGGLE_PROGRAM_NODE_VIEW = "feedbackDetectionToggle.ProgramNodeView";
	public static final String SLIDER_WIDTH_PROGRAM_NODE_VIEW = "sliderWidth.ProgramNodeView";
	public static final String SLIDER_FORCE_PROGRAM_NODE_VIEW = "sliderForce.ProgramNodeView";
	public static final String SLIDER_SPEED_PROGRAM_NODE_VIEW = "sliderSpeed.ProgramNodeView";
	public static final String SLIDER_VACUUM_PROGRAM_NODE_VIEW = "sliderVacuum.ProgramNodeView";
	public static final String MULTI_GRIPPER_COMBOBOX = "MultiGripperSelectionPanel.ComboBox";

	public static final String UNDEFINED_WARNING = "undefinedWarning";

	@Inject
	public ProgramNodeGripperDriver(final MainScreen mainScreen) {
		super(mainScreen, "programNode-gripper-driver");
	}

	/**
	 * Shows the component in its own frame at the given size, then builds a driver around a bare
	 * anonymous MainScreen, for testing the view outside the full application.
	 */
	public static ProgramNodeGripperDriver get(final JComponent componentToTest, final Dimension screenSize) {
		launchInFrame(componentToTest, screenSize);
		return new ProgramNodeGripperDriver(new MainScreen(null) {
		});
	}

	public String getWidth() {
		return textFieldNamed(WIDTH_NUMBER_FIELD).getText();
	}

	/**
	 * Entry goes through the number keypad opened from the field, the same path a user takes,
	 * rather than setting the text directly.
	 */
	public void setWidth(String s) {
		JTextFieldOperator field = textFieldNamed(WIDTH_NUMBER_FIELD);
		punchInKeyPad(field, s);
	}

	private void punchInKeyPad(JTextFieldOperator field, String s) {
		NumberKeyPadOperator keyPad = new NumberKeyPadOperator(field);
		keyPad.punchInKeypad(s);
	}

	public void setMaxWidth() {
		setMax(SLIDER_WIDTH_PROGRAM_NODE_VIEW);
	}

	public void setMinWidth() {
		setMin(SLIDER_WIDTH_PROGRAM_NODE_VIEW);
	}

	public String getForce() {
		return textFieldNamed(FORCE_NUMBER_FIELD).getText();
	}

	public void setForce(String s) {
		JTextFieldOperator field = textFieldNamed(FORCE_NUMBER_FIELD);
		punchInKeyPad(field, s);
	}

	public void setMaxForce() {
		setMax(SLIDER_FORCE_PROGRAM_NODE_VIEW);
	}

	public void setMinForce() {
		setMin(SLIDER_FORCE_PROGRAM_NODE_VIEW);
	}

	public String getSpeed() {
		return textFieldNamed(SPEED_NUMBER_FIELD).getText();
	}

	public void setSpeed(String s) {
		JTextFieldOperator field = textFieldNamed(SPEED_NUMBER_FIELD);
		punchInKeyPad(field, s);
	}

	public void setMaxSpeed() {
		setMax(SLIDER_SPEED_PROGRAM_NODE_VIEW);
	}

	public void setMinSpeed() {
		setMin(SLIDER_SPEED_PROGRAM_NODE_VIEW);
	}

	public String getVacuum() {
		return textFieldNamed(VACUUM_NUMBER_FIELD).getText();
	}

	public void setVacuum(String s) {
		JTextFieldOperator field = textFieldNamed(VACUUM_NUMBER_FIELD);
		punchInKeyPad(field, s);
	}

	public void setMaxVacuum() {
		setMax(SLIDER_VACUUM_PROGRAM_NODE_VIEW);
	}

	public void setMinVacuum() {
		setMin(SLIDER_VACUUM_PROGRAM_NODE_VIEW);
	}

	/**
	 * Writes the slider's own bounds, so the call stays correct if the view changes the range.
	 */
	private void setMin(String s) {
		JSliderOperator slider = sliderNamed(s);
		slider.setValue(slider.getMinimum());
	}

	private void setMax(String s) {
		JSliderOperator slider = sliderNamed(s);
		slider.setValue(slider.getMaximum());
	}

	/**
	 * True only when grip is selected and release is not; with neither selected this is false, and
	 * so is isOperationDefined.
	 */
	public boolean isGrip() {
		JRadioButtonOperator gripButton = radioButtonNamed(GRIP_RADIO_BUTTON_PROGRAM_NODE_VIEW);
		JRadioButtonOperator releaseButton = radioButtonNamed(RELEASE_RADIO_BUTTON_PROGRAM_NODE_VIEW);
		return gripButton.isSelected() && !releaseButton.isSelected();
	}

	/**
	 * An operation counts as defined as soon as either button is selected; neither selected means
	 * undefined.
	 */
	public boolean isOperationDefined() {
		JRadioButtonOperator gripButton = radioButtonNamed(GRIP_RADIO_BUTTON_PROGRAM_NODE_VIEW);
		JRadioButtonOperator releaseButton = radioButtonNamed(RELEASE_RADIO_BUTTON_PROGRAM_NODE_VIEW);
		return gripButton.isSelected() || releaseButton.isSelected();
	}

	/**
	 * The press is held for 50 ms so the button's action fires as a real click would.
	 */
	public void selectGrip() {
		radioButtonNamed(GRIP_RADIO_BUTTON_PROGRAM_NODE_VIEW).doClick(50);
	}

	/**
	 * Fails the test with an AssertionError when no entry matches the name or the selection does
	 * not take effect within the wait.
	 */
	public void selectGripper(String name) {
		JComboBoxOperator gripperCombo = comboBoxNamed(MULTI_GRIPPER_COMBOBOX);
		if (!pick(name, gripperCombo)) {
			throw new AssertionError("Failed to select item");
		}
	}

	/**
	 * Scans the model in order and acts on the first entry whose toString equals the name exactly,
	 * so with duplicate names the lower index wins. The item is set on the model, and the method
	 * then polls up to 5 seconds for the combo box to report that same index. Example: a match at
	 * index 2 returns true once getSelectedIndex() reads 2.
	 */
	private boolean pick(String name, JComboBoxOperator gripperCombo) {
		for (int i = 0; i < gripperCombo.getModel().getSize(); i++) {
			Object gripperDevice =  gripperCombo.getModel().getElementAt(i);
			if (gripperDevice.toString().equals(name)) {
				 gripperCombo.getModel().setSelectedItem(gripperDevice);
				 return Waiting.until(new IndexSelected(gripperCombo, i), 5, TimeUnit.SECONDS);
			}
		}
		return false;
	}

	/**
	 * Poll condition that holds once the combo box's selected index equals the expected one.
	 */
	private static class IndexSelected implements Waiting.ItHappens {
		private final JComboBoxOperator comboBox;
		private final int selectedIndex;

		public IndexSelected(JComboBoxOperator comboBox, int selectedIndex) {
			this.comboBox = comboBox;
			this.selectedIndex = selectedIndex;
		}

		@Override
		public boolean itHappened() {
			return comboBox.getSelectedIndex() == selectedIndex;
		}
	}

	public void selectRelease() {
		radioButtonNamed(RELEASE_RADIO_BUTTON_PROGRAM_NODE_VIEW).doClick(50);
	}

	public void performTest() {
		buttonNamed("testParameters.ProgramNodeView").clickMouse();
	}

	public boolean isAddActionVisible() {
		JButtonOperator addActionButton = buttonNamed(FEEDBACK_DETECTION_TOGGLE_PROGRAM_NODE_VIEW);
		return addActionButton.isVisible();
	}

	/**
	 * Compares icons by reference, so this is true only when the button shows the exact instance
	 * gtkRemove() returns.
	 */
	public boolean isAddActionOn() {
		JButtonOperator addActionButton = buttonNamed(FEEDBACK_DETECTION_TOGGLE_PROGRAM_NODE_VIEW);
		return addActionButton.getIcon() == ButtonImageResource.gtkRemove();
	}

	public void toggleAddAction() {
		JButtonOperator addActionButton = buttonNamed(FEEDBACK_DETECTION_TOGGLE_PROGRAM_NODE_VIEW);
		addActionButton.push();
	}

	/**
	 * Returns the tree's children of the last selected path component, which is what hasChildren
	 * and hasNoChildren poll.
	 */
	public Object[] getSubtreeOfSelectedNode() {
		JTreeOperator programTree = treeNamed("programTree.ProgramPanel");
		Object selected = programTree.getLastSelectedPathComponent();
		return programTree.getChildren(selected);
	}

	/**
	 * Retries the search until a match is found or the wait gives up, then throws NodeNotFound.
	 * Matching ignores case and needs only a substring, and the first matching row is clicked.
	 * Example: "grip" picks whichever of "Gripper" and "Release grip" comes first. Only rows the
	 * tree currently shows are searched, so nodes under collapsed parents cannot match.
	 */
	public void select(final String nodeWithName) {
		final JTreeOperator treeOperator = treeNamed("programTree.ProgramPanel");
		printLine(" Trying to select '" + nodeWithName + "'");
		boolean found = Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				for (int i = 0; i < treeOperator.getRowCount(); i++) {
					TreePath path = treeOperator.getPathForRow(i);
					if (path.getLastPathComponent().toString().toLowerCase().contains(nodeWithName.toLowerCase())) {
						treeOperator.clickOnPath(path);
						return true;
					}
				}
				return false;
			}
		}, 60, 2, TimeUnit.SECONDS);
		if (!found) {
			throw new NodeNotFound(nodeWithName);
		}
	}

	/**
	 * Polls up to 5 seconds; false means the selected node still had no children when the wait
	 * ended.
	 */
	public boolean hasChildren() {
		return Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				Object[] subtree = getSubtreeOfSelectedNode();
				return subtree.length > 0;
			}
		}, 5, TimeUnit.SECONDS);
	}

	/**
	 * Not the inverse of hasChildren: both return false if their condition does not hold within 5
	 * seconds.
	 */
	public boolean hasNoChildren() {
		return Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				Object[] subtree = getSubtreeOfSelectedNode();
				return subtree.length == 0;
			}
		}, 5, TimeUnit.SECONDS);
	}

	public boolean isWidthSliderEnabled() {
		JSliderOperator slider = sliderNamed(SLIDER_WIDTH_PROGRAM_NODE_VIEW);
		return slider.isEnabled();
	}

	public boolean isSpeedSliderEnabled() {
		JSliderOperator slider = sliderNamed(SLIDER_SPEED_PROGRAM_NODE_VIEW);
		return slider.isEnabled();
	}

	public boolean isForceSliderEnabled() {
		JSliderOperator slider = sliderNamed(SLIDER_FORCE_PROGRAM_NODE_VIEW);
		return slider.isEnabled();
	}

	public boolean isVacuumSliderEnabled() {
		JSliderOperator slider = sliderNamed(SLIDER_VACUUM_PROGRAM_NODE_VIEW);
		return slider.isEnabled();
	}

	/**
	 * Both label checks read the same label and differ only in the text they look for; each gives
	 * the label up to 5 seconds to show it.
	 */
	public boolean showingAllGrippersDisabled() {
		return Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				JLabelOperator label = labelNamed(UNDEFINED_WARNING);
				return label.getText().contains("All grippers are disabled");
			}
		}, 5, TimeUnit.SECONDS);

	}

	public boolean showingUndefinedWarning() {
		return Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				JLabelOperator label = labelNamed(UNDEFINED_WARNING);
				return label.getText().contains("installation is incomplete");
			}
		}, 5, TimeUnit.SECONDS);
	}

	/**
	 * True once the warning label is no longer showing, checked for up to 5 seconds.
	 */
	public boolean noWarningMessage() {
		return Waiting.until(new Waiting.ItHappens() {
			@Override
			public boolean itHappened() {
				return isNotShowing(UNDEFINED_WARNING);
			}
		}, 5, TimeUnit.SECONDS);
	}
}
