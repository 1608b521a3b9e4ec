package com.ur.polyscope.gripper.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A driver that can show the component under test on its own, outside the teach pendant program.
 */
public abstract class AbstractIntegrationSupportDriver extends BaseDriver {

	public AbstractIntegrationSupportDriver(final MainScreen mainScreen, final String name) {
		super(mainScreen, name);
	}

	/**
	 * Shows the component alone in a new frame of the given size and returns once it shows: the
	 * frame is made visible on the event thread before this returns.
	 */
	protected static void launchInFrame(final JComponent component, final Dimension size) {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					JFrame frame = new JFrame();
					frame.getContentPane().add(component);
					frame.setSize(size);
					frame.setVisible(true);
				}
			});
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException("Failed to show the component", e);
		}
	}
}
