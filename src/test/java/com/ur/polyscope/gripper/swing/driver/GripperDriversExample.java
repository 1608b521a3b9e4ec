package com.ur.polyscope.gripper.swing.driver;

import java.awt.Dimension;
import java.awt.Window;

import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TestOut;

import standin.GripperScreen;

/**
 * Opens the stand-in gripper screen and, with each driver, enters values and prints what it reads
 * back.
 */
public class GripperDriversExample {

	public static void main(String[] args) {
		// Jemmy's trace of every lookup and click would bury the values.
		JemmyProperties.setCurrentOutput(TestOut.getNullOutput());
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
		System.out.println("success card: payload enabled " + successCard.isPayloadEnabled());

		TimeoutOutcomeDriver timeoutOutcome = TimeoutOutcomeDriver.get();
		timeoutOutcome.enterTimeout("30");
		System.out.println("timeout card: " + timeoutOutcome.getTimeout());

		ToolbarGripperDriver toolbar = ToolbarGripperDriver.get();
		toolbar.setPayload("4", ToolbarGripperDriver.Operation.GRIP);
		System.out.println("toolbar: grip payload warning " + toolbar.hasWarning(ToolbarGripperDriver.Operation.GRIP));
		toolbar.performGripAction();

		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}
}
