/*
 * Finds controls of the main screen's window by their Swing name for the drivers. Each finder
 * builds a new Jemmy operator from MainScreen.getWindowOperator() and a NameComponentChooser, so
 * every call searches afresh and nothing is cached between calls. isNotShowing runs one
 * ComponentSearcher pass over the same window and returns its answer instead of an operator.
 * printLine and push are small shared helpers for the subclasses.
 */
package com.ur.polyscope.driver.api;

import java.awt.Component;
import java.awt.Container;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.ComponentSearcher;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JLabelOperator;
import org.netbeans.jemmy.operators.JRadioButtonOperator;
import org.netbeans.jemmy.operators.JSliderOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.operators.JTreeOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * Base of the drivers. Each finder returns the operator of the component with the given Swing
 * name in the main screen's window, waiting for it as Jemmy does.
 */
public abstract class BaseDriver {

	private final MainScreen mainScreen;
	/**
	 * Used only as the prefix in printLine; for example, name "toolbar" and text "done" print
	 * "toolbar:done".
	 */
	private final String name;

	public BaseDriver(final MainScreen mainScreen, final String name) {
		this.mainScreen = mainScreen;
		this.name = name;
	}

	/**
	 * Each finder calls getWindowOperator again. With no window given, that means a new
	 * JFrameOperator each time, so the lookup runs in whichever frame is showing at that moment.
	 */
	protected JTextFieldOperator textFieldNamed(String componentName) {
		return new JTextFieldOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JSliderOperator sliderNamed(String componentName) {
		return new JSliderOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JRadioButtonOperator radioButtonNamed(String componentName) {
		return new JRadioButtonOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JComboBoxOperator comboBoxNamed(String componentName) {
		return new JComboBoxOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JButtonOperator buttonNamed(String componentName) {
		return new JButtonOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JTreeOperator treeNamed(String componentName) {
		return new JTreeOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JLabelOperator labelNamed(String componentName) {
		return new JLabelOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JCheckBoxOperator checkBoxNamed(String componentName) {
		return new JCheckBoxOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected JComponentOperator componentNamed(String componentName) {
		return new JComponentOperator(mainScreen.getWindowOperator(), new NameComponentChooser(componentName));
	}

	protected void push(JButtonOperator button) {
		button.push();
	}

	protected void printLine(String text) {
		System.out.println(name + ":" + text);
	}

	/**
	 * Answers at once, without waiting: true when no component of that name is showing.
	 */
	protected boolean isNotShowing(final String componentName) {
		// The cast holds because a ContainerOperator's source is a Container. The search itself is
		// a single pass that does not wait, and findComponent gives null when nothing matches.
		ComponentSearcher searcher = new ComponentSearcher((Container) mainScreen.getWindowOperator().getSource());
		return searcher.findComponent(new ComponentChooser() {
			@Override
			public boolean checkComponent(Component component) {
				// A component whose name is null never matches. A component that exists but is
				// hidden, or sits in a hidden parent, fails isShowing and so counts as not
				// showing.
				return componentName.equals(component.getName()) && component.isShowing();
			}

			@Override
			public String getDescription() {
				// Jemmy uses this text when it reports or traces the search.
				return "showing component named " + componentName;
			}
		}) == null;
	}
}
