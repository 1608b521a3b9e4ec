// Stand-in for the teach pendant program's message styling: only the error colour.
package com.ur.swing;

import java.awt.Color;

public final class DisplayMessageFactory {

	/** The background of a field whose value is rejected. Compared by identity. */
	public static final Color ERROR_COLOR = new Color(255, 153, 153);

	private DisplayMessageFactory() {
	}
}
