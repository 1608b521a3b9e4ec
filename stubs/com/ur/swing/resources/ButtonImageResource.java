// Stand-in for the teach pendant program's button images: a blank placeholder, as the art is missing.
package com.ur.swing.resources;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ButtonImageResource {

	private static final Icon GTK_REMOVE = new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB));

	private ButtonImageResource() {
	}

	/**
	 * @return the same icon instance on every call
	 */
	public static Icon gtkRemove() {
		return GTK_REMOVE;
	}
}
