// Stand-in for the teach pendant program and the gripper device: one plain screen holding every
// control that the drivers name, and a gripper that prints each action as one line on standard output.
package standin;

import com.ur.swing.number.NumberField;
import com.ur.swing.resources.ButtonImageResource;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The gripper screens: toolbar, program tree, program node view, success card and timeout card.
 */
public class GripperScreen extends JPanel {

	private static final String[] PARAMETERS = {"Width", "Force", "Speed", "Vacuum"};

	private final JRadioButton gripRadioButton = named(new JRadioButton("Grip"), "GripRadioButton.ProgramNodeView");
	private final JRadioButton releaseRadioButton = named(new JRadioButton("Release"), "ReleaseRadioButton.ProgramNodeView");
	private final JButton feedbackToggle = named(new JButton("Feedback detection"), "feedbackDetectionToggle.ProgramNodeView");
	private final NumberField[] parameterFields = new NumberField[PARAMETERS.length];
	private final JSlider[] parameterSliders = new JSlider[PARAMETERS.length];
	private final DefaultMutableTreeNode gripperNode = new DefaultMutableTreeNode("Gripper");
	private final DefaultTreeModel programModel = new DefaultTreeModel(new DefaultMutableTreeNode("Robot Program"));

	/**
	 * @param grippersEnabled whether the installation's grippers are enabled
	 * @param gripperNames the installation's grippers
	 */
	public GripperScreen(boolean grippersEnabled, String... gripperNames) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(row(toolbarAction("grip", "gripPayload.toolbar", "performGripAction.toolbar"),
				toolbarAction("release", "releasePayload.toolbar", "performReleaseAction.toolbar")));

		programModel.insertNodeInto(gripperNode, (DefaultMutableTreeNode) programModel.getRoot(), 0);
		JScrollPane programPanel = new JScrollPane(named(new JTree(programModel), "programTree.ProgramPanel"));
		programPanel.setPreferredSize(new Dimension(300, 110));
		add(row(programPanel));

		ButtonGroup operation = new ButtonGroup();
		operation.add(gripRadioButton);
		operation.add(releaseRadioButton);
		gripRadioButton.addActionListener(event -> operationChosen());
		releaseRadioButton.addActionListener(event -> operationChosen());
		JLabel undefinedWarning = named(new JLabel(), "undefinedWarning");
		if (gripperNames.length == 0) {
			undefinedWarning.setText("The installation is incomplete: it defines no gripper");
		} else if (!grippersEnabled) {
			undefinedWarning.setText("All grippers are disabled in the installation");
		} else {
			undefinedWarning.setVisible(false);
		}
		add(row(gripRadioButton, releaseRadioButton,
				named(new JComboBox<>(gripperNames), "MultiGripperSelectionPanel.ComboBox"), undefinedWarning));

		for (int i = 0; i < PARAMETERS.length; i++) {
			parameterFields[i] = named(new NumberField(0, 100), "numberField" + PARAMETERS[i] + ".ProgramNodeView");
			parameterSliders[i] = named(new JSlider(0, 100, 50), "slider" + PARAMETERS[i] + ".ProgramNodeView");
			tie(parameterFields[i], parameterSliders[i]);
			parameterFields[i].setEnabled(false);
			parameterSliders[i].setEnabled(false);
			add(row(new JLabel(PARAMETERS[i]), parameterFields[i], parameterSliders[i]));
		}

		JButton testButton = named(new JButton("Test"), "testParameters.ProgramNodeView");
		testButton.addActionListener(event -> gripperPrints("test " + operationName() + " width " + parameterFields[0].getText()
				+ " force " + parameterFields[1].getText() + " speed " + parameterFields[2].getText()
				+ " vacuum " + parameterFields[3].getText()));
		feedbackToggle.setVisible(false);
		feedbackToggle.addActionListener(event -> toggleFeedbackDetection());
		add(row(testButton, feedbackToggle));

		JCheckBox payloadEnabled = named(new JCheckBox("Payload"), "payloadEnabledCheckbox.SuccessCard");
		NumberField payload = named(new NumberField(0, 5), "payloadInputField.SuccessCard");
		payload.setEnabled(false);
		payloadEnabled.addItemListener(event -> payload.setEnabled(payloadEnabled.isSelected()));
		add(row(new JLabel("Success"), payloadEnabled, payload, new JLabel("kg")));

		NumberField timeout = named(new NumberField(0, 60), "timeout.TimeoutCard");
		timeout.setText("0");
		add(row(new JLabel("Timeout"), timeout, new JLabel("s")));
	}

	private JPanel toolbarAction(final String action, String panelName, String buttonName) {
		final NumberField payload = new NumberField(0, 5, 3);
		payload.setText("0");
		final JButton button = named(new JButton(action), buttonName);
		payload.onTextChange(() -> button.setEnabled(!payload.hasError()));
		button.addActionListener(event -> gripperPrints(action + " payload " + payload.getText() + " kg"));
		return row(named(row(new JLabel(action + " payload"), payload), panelName), button);
	}

	/**
	 * Ties the field and the slider both ways: a valid number moves the slider, the slider writes
	 * its value.
	 */
	private static void tie(final NumberField field, final JSlider slider) {
		final boolean[] updating = {false};
		field.onTextChange(() -> {
			if (!updating[0] && !field.getText().isEmpty() && !field.hasError()) {
				updating[0] = true;
				slider.setValue((int) Math.round(Double.parseDouble(field.getText())));
				updating[0] = false;
			}
		});
		slider.addChangeListener(event -> {
			if (!updating[0]) {
				updating[0] = true;
				field.setText(String.valueOf(slider.getValue()));
				updating[0] = false;
			}
		});
		field.setText(String.valueOf(slider.getValue()));
	}

	private void operationChosen() {
		for (int i = 0; i < PARAMETERS.length; i++) {
			parameterFields[i].setEnabled(true);
			parameterSliders[i].setEnabled(true);
		}
		feedbackToggle.setVisible(gripRadioButton.isSelected());
	}

	private String operationName() {
		return gripRadioButton.isSelected() ? "grip" : releaseRadioButton.isSelected() ? "release" : "none";
	}

	/**
	 * Switches feedback detection: while on, the toggle shows the remove icon and the gripper node
	 * has its success and timeout outcomes.
	 */
	private void toggleFeedbackDetection() {
		if (gripperNode.getChildCount() == 0) {
			feedbackToggle.setIcon(ButtonImageResource.gtkRemove());
			programModel.insertNodeInto(new DefaultMutableTreeNode("Success"), gripperNode, 0);
			programModel.insertNodeInto(new DefaultMutableTreeNode("Timeout"), gripperNode, 1);
		} else {
			feedbackToggle.setIcon(null);
			gripperNode.removeAllChildren();
			programModel.nodeStructureChanged(gripperNode);
		}
	}

	private static void gripperPrints(String line) {
		System.out.println("gripper: " + line);
	}

	private static JPanel row(JComponent... components) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JComponent component : components) {
			row.add(component);
		}
		return row;
	}

	private static <T extends JComponent> T named(T component, String name) {
		component.setName(name);
		return component;
	}
}
