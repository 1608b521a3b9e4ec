/*
 * Drives each driver against a fresh GripperScreen and checks what it reads back or what the
 * gripper prints. Before each test, standard output is redirected into a buffer and the screen is
 * opened in its own frame. After each test, output is restored and every window is disposed. The
 * screen's gripper reports each action as a printed line, so tests look for that line by polling
 * the buffer.
 */
package com.ur.polyscope.gripper.swing.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.gripper.swing.driver.ToolbarGripperDriver.Operation;
import com.ur.polyscope.valueobjects.Time;
import com.ur.util.Waiting;

import java.awt.Dimension;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.jemmy.operators.JFrameOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

import standin.GripperScreen;

/**
 * One test a job, through the drivers against the stand-in screen, then the branches they rest on.
 */
public class GripperDriversTest {

	/**
	 * Collects everything printed during one test: the gripper's lines and any driver output.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * JUnit makes a new instance for each test, so this captures System.out as it is before
	 * openScreen replaces it.
	 */
	private final PrintStream standardOut = System.out;
	private ProgramNodeGripperDriver programNode;

	@BeforeClass
	public static void setUpJemmy() {
		GripperDriversExample.setUpJemmy();
	}

	@Before
	public void openScreen() {
		// Redirected before the screen opens, so lines printed while opening also land in the
		// buffer.
		System.setOut(new PrintStream(printed, true));
		programNode = open(new GripperScreen(true, "Gripper A", "Gripper B"));
	}

	@After
	public void closeScreen() {
		System.setOut(standardOut);
		closeWindows();
	}

	private static void closeWindows() {
		// Window.getWindows() also returns keypad dialogs left open and frames from earlier tests.
		// Disposing them all keeps a later frame lookup from landing in an old window.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static ProgramNodeGripperDriver open(GripperScreen screen) {
		// openScreen has already opened one screen, so a test that opens another, such as the
		// warnings test, first clears the old one.
		closeWindows();
		return ProgramNodeGripperDriver.get(screen, new Dimension(900, 700));
	}

	private boolean gripperPrinted(final String line) {
		// Polls every 100 ms for up to 5 seconds and returns false on timeout, which assertTrue
		// turns into a failure. The whole buffer is searched, so a line printed earlier in the
		// test still counts.
		return Waiting.until(() -> printed.toString().contains("gripper: " + line), 5, TimeUnit.SECONDS);
	}

	private static String textOf(String fieldName) {
		// Reads the field straight from the showing frame, bypassing the drivers.
		return new JTextFieldOperator(new JFrameOperator(), new NameComponentChooser(fieldName)).getText();
	}

	@Test
	public void launchShowsTheComponentAndDrivesIt() {
		// Sliders start at 50, and the screen writes the slider value into its field, so width
		// reads "50" before anything is entered.
		assertEquals("50", programNode.getWidth());
	}

	@Test
	public void parametersGoInThroughTheKeypad() {
		programNode.selectGrip();
		programNode.setWidth("42");
		programNode.setForce("7");
		programNode.setSpeed("100");
		programNode.setVacuum("0.5");
		assertEquals("42", programNode.getWidth());
		assertEquals("7", programNode.getForce());
		assertEquals("100", programNode.getSpeed());
		assertEquals("0.5", programNode.getVacuum());
	}

	@Test
	public void slidersAreEnabledOnceAnOperationIsChosenAndMoveToTheirEnds() {
		// Fields and sliders stay disabled until grip or release is chosen.
		assertFalse(programNode.isWidthSliderEnabled());
		programNode.selectRelease();
		assertTrue(programNode.isWidthSliderEnabled() && programNode.isForceSliderEnabled()
				&& programNode.isSpeedSliderEnabled() && programNode.isVacuumSliderEnabled());
		programNode.setMaxWidth();
		programNode.setMinForce();
		programNode.setMaxSpeed();
		programNode.setMinVacuum();
		// The slider range is 0 to 100, so the minimum reads "0" and the maximum reads "100".
		assertEquals("100", programNode.getWidth());
		assertEquals("0", programNode.getForce());
		assertEquals("100", programNode.getSpeed());
		assertEquals("0", programNode.getVacuum());
		programNode.setMinWidth();
		programNode.setMaxForce();
		assertEquals("0", programNode.getWidth());
		assertEquals("100", programNode.getForce());
	}

	@Test
	public void operationIsUndefinedUntilGripOrReleaseIsChosen() {
		assertFalse(programNode.isOperationDefined());
		assertFalse(programNode.isGrip());
		programNode.selectGrip();
		assertTrue(programNode.isOperationDefined());
		assertTrue(programNode.isGrip());
		programNode.selectRelease();
		assertTrue(programNode.isOperationDefined());
		assertFalse(programNode.isGrip());
	}

	@Test
	public void selectGripperPicksByNameAndRejectsAnUnknownName() {
		programNode.selectGripper("Gripper B");
		programNode.selectGripper("Gripper A");
		// Names must match exactly. "gripper a" differs from "Gripper A" only in case and must
		// still fail with AssertionError.
		assertThrows(AssertionError.class, () -> programNode.selectGripper("gripper a"));
	}

	@Test
	public void performTestHasTheGripperReportTheNodeValues() {
		programNode.selectGrip();
		programNode.setWidth("42");
		programNode.performTest();
		// Only width was changed. Force, speed and vacuum keep the slider start value 50.
		assertTrue(gripperPrinted("test grip width 42 force 50 speed 50 vacuum 50"));
	}

	@Test
	public void feedbackDetectionShowsWithGripAndToggles() {
		// The feedback toggle is hidden until grip is chosen, and choosing release hides it again.
		assertFalse(programNode.isAddActionVisible());
		programNode.selectGrip();
		assertTrue(programNode.isAddActionVisible());
		assertFalse(programNode.isAddActionOn());
		programNode.toggleAddAction();
		assertTrue(programNode.isAddActionOn());
		programNode.toggleAddAction();
		assertFalse(programNode.isAddActionOn());
		programNode.selectRelease();
		assertFalse(programNode.isAddActionVisible());
	}

	@Test
	public void programTreeShowsTheOutcomesWhileFeedbackDetectionIsOn() {
		programNode.selectGrip();
		programNode.select("gripper");
		// The gripper node has no children until feedback detection is turned on. It then gains
		// Success at index 0 and Timeout at index 1.
		assertTrue(programNode.hasNoChildren());
		programNode.toggleAddAction();
		assertTrue(programNode.hasChildren());
		Object[] outcomes = programNode.getSubtreeOfSelectedNode();
		assertArrayEquals(new String[] {"Success", "Timeout"}, new String[] {outcomes[0].toString(), outcomes[1].toString()});
	}

	@Test
	public void warningsTellAMissingGripperAndDisabledGrippers() {
		assertTrue(programNode.noWarningMessage());
		// No gripper names gives the undefined warning. One name with grippers disabled gives the
		// disabled warning. Each open call first closes the windows before it.
		assertTrue(open(new GripperScreen(true)).showingUndefinedWarning());
		assertTrue(open(new GripperScreen(false, "Gripper A")).showingAllGrippersDisabled());
	}

	@Test
	public void successCardPayloadSwitchEnablesItsField() {
		SuccessCardDriverG3 g3 = SuccessCardDriverG3.create();
		assertFalse(g3.isPayloadEnabled());
		assertFalse(g3.isPayloadInputFieldEnabled());
		g3.setPayloadEnabled(true);
		// Set twice to show that a repeated call keeps the switch on rather than toggling it off.
		g3.setPayloadEnabled(true);
		assertTrue(g3.isPayloadEnabled());
		assertTrue(g3.isPayloadInputFieldEnabled());
		SuccessCardDriverG5 g5 = SuccessCardDriverG5.create();
		// G5 reads the same checkbox that g3 just switched on, so it starts out enabled.
		assertTrue(g5.isPayloadEnabled());
		g5.setPayloadEnabled(false);
		assertFalse(g5.isPayloadEnabled());
		assertFalse(g5.isPayloadInputFieldEnabled());
	}

	@Test
	public void successCardPayloadGoesInThroughTheKeypadAndEmptyTextClearsIt() {
		SuccessCardDriverG5 successCard = SuccessCardDriverG5.create();
		successCard.setPayloadEnabled(true);
		successCard.enterPayload("2.5");
		assertEquals("2.5", textOf(SuccessCardDriverG3.PAYLOAD_INPUT_FIELD));
		// Empty text is not an error for the field, so OK stays usable and the field ends up
		// empty.
		successCard.enterPayload("");
		assertEquals("", textOf(SuccessCardDriverG3.PAYLOAD_INPUT_FIELD));
	}

	@Test
	public void timeoutGoesInThroughTheKeypadAndReadsAsTime() {
		TimeoutOutcomeDriver timeoutOutcome = TimeoutOutcomeDriver.get();
		timeoutOutcome.enterTimeout("2.5");
		// "2.5" reads back as a Time of 2.5 seconds, compared by both value and unit.
		assertEquals(Time.from(2.5, Time.Unit.SECONDS), timeoutOutcome.getTimeout());
	}

	@Test
	public void rejectedTimeoutPutsTheOldTextBackAndAValidOneFails() {
		TimeoutOutcomeDriver timeoutOutcome = TimeoutOutcomeDriver.get();
		// 61 is above the timeout field's maximum of 60, and "ten" is not a number. Both are
		// rejected, so the text returns to its initial "0", which reads as 0 seconds.
		timeoutOutcome.tryEnterTimeout("61");
		timeoutOutcome.tryEnterTimeout("ten");
		assertEquals(Time.from(0, Time.Unit.SECONDS), timeoutOutcome.getTimeout());
		// A valid value must make tryEnterTimeout fail with AssertionError.
		assertThrows(AssertionError.class, () -> timeoutOutcome.tryEnterTimeout("30"));
	}

	@Test
	public void toolbarActionsHaveTheGripperActWithTheirPayload() {
		ToolbarGripperDriver toolbar = ToolbarGripperDriver.get();
		assertTrue(toolbar.isGripActionButtonEnabled());
		assertTrue(toolbar.isReleaseActionButtonEnabled());
		toolbar.performGripAction();
		toolbar.performReleaseAction();
		// Both payload fields start at "0", so each action prints a payload of 0 kg.
		assertTrue(gripperPrinted("grip payload 0 kg"));
		assertTrue(gripperPrinted("release payload 0 kg"));
	}

	@Test
	public void toolbarPayloadGoesInThroughTheKeypadAndWarnsWhenHeavy() {
		ToolbarGripperDriver toolbar = ToolbarGripperDriver.get();
		toolbar.setPayload("2", Operation.RELEASE);
		// 4 lies within the 0 to 5 range but above the warning limit of 3, so it warns without
		// being an error.
		toolbar.setPayload("4", Operation.GRIP);
		assertTrue(toolbar.hasWarning(Operation.GRIP));
		toolbar.performReleaseAction();
		assertTrue(gripperPrinted("release payload 2 kg"));
	}

	@Test
	public void toolbarPayloadOutOfRangeIsAnErrorThatDisablesOkAndTheAction() {
		ToolbarGripperDriver toolbar = ToolbarGripperDriver.get();
		// 9 is above the maximum of 5. That is an error, which disables both the keypad's OK and
		// the grip button.
		toolbar.tryTypePayload("9", Operation.GRIP);
		// The grip keypad is left open: the release entry must take its own.
		toolbar.setPayload("1", Operation.RELEASE);
		assertTrue(toolbar.hasError(Operation.GRIP));
		assertTrue(toolbar.isOKButtonDisabledOnKeypad(Operation.GRIP));
		assertFalse(toolbar.isGripActionButtonEnabled());
		// The release payload of 1 is valid, so its button stays enabled while grip is disabled.
		assertTrue(toolbar.isReleaseActionButtonEnabled());
	}
}
