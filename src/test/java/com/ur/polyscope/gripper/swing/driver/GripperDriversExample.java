package com.ur.polyscope.gripper.swing.driver;

import java.awt.Dimension;

import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TestOut;
import org.netbeans.jemmy.operators.Operator;
import org.netbeans.jemmy.util.DefaultVisualizer;

import standin.GripperScreen;

/**
 * Opens the stand-in gripper screen and, with each driver, enters values and prints what it reads
 * back.
 */
public class GripperDriversExample {

	/**
	 * Quiets Jemmy's trace, and activates windows without clicking where a window manager would draw
	 * the title bar: under a bare X server, as xvfb-run gives, that click lands on the window's controls.
	 */
	static void setUpJemmy() {
		JemmyProperties.setCurrentOutput(TestOut.getNullOutput());
		Operator.setDefaultComponentVisualizer(new DefaultVisualizer());
	}

	public static void main(String[] args) {
		setUpJemmy();
		ProgramNodeGripperDriver programNode = ProgramNodeGripperDriver.get(new GripperScreen(true, "Gripper A", "Gripper B"), new Dimension(900, 700));
		programNode.selectGrip();
		programNode.setWidth("42");
		programNode.setMaxForce();
		programNode.selectGripper("Gripper B");
		System.out.println("program node: grip " + programNode.isGrip() + ", width " + programNode.getWidth() + ", force " + programNode.getForce());
		programNode.performTest();

		SuccessCardDriverG3.create().setPayloadEnabled(true);
		SuccessCardDriverG5 successCard = SuccessCardDriverG5.create();
		successCard.enterPayload("2.5");
		System.out.println("success card: payload enabled " + successCard.isPayloadEnabled() + ", field enabled " + successCard.isPayloadInputFieldEnabled());

		TimeoutOutcomeDriver timeoutOutcome = TimeoutOutcomeDriver.get();
		timeoutOutcome.enterTimeout("30");
		System.out.println("timeout card: " + timeoutOutcome.getTimeout());

		ToolbarGripperDriver toolbar = ToolbarGripperDriver.get();
		toolbar.setPayload("4", ToolbarGripperDriver.Operation.GRIP);
		System.out.println("toolbar: grip payload warning " + toolbar.hasWarning(ToolbarGripperDriver.Operation.GRIP));
		toolbar.performGripAction();
		// Ends the run: the event thread can outlive the windows.
		System.exit(0);
	}
}
