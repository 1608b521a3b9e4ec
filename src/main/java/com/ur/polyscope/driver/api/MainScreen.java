package com.ur.polyscope.driver.api;

import java.awt.Window;

import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JFrameOperator;
import org.netbeans.jemmy.operators.WindowOperator;

/**
 * The window that drivers search for their controls.
 */
public abstract class MainScreen {

	private final Window window;

	/**
	 * @param window the window to search, or null for whichever frame is showing
	 */
	public MainScreen(final Window window) {
		this.window = window;
	}

	/**
	 * Waits, as Jemmy does, for a showing frame when no window was given.
	 */
	public ContainerOperator getWindowOperator() {
		return window == null ? new JFrameOperator() : new WindowOperator(window);
	}
}
