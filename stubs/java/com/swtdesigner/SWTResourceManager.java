/*
 * Stand-in for com.swtdesigner.SWTResourceManager (WindowBuilder's resource helper), not served by any
 * registry: only the members this project calls.
 */
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Hands out colours and fonts created once and kept for the life of the application, so callers
 * never dispose them.
 */
public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	private static final Map<String, Font> fonts = new HashMap<String, Font>();

	private SWTResourceManager() {
	}

	/**
	 * Returns the system colour of the given SWT id (SWT.COLOR_*); owned by the display.
	 */
	public static Color getColor(int _systemColorId) {
		return getDisplay().getSystemColor(_systemColorId);
	}

	/**
	 * Returns the shared colour of the given red, green and blue values (0-255).
	 */
	public static Color getColor(int _red, int _green, int _blue) {
		RGB rgb = new RGB(_red, _green, _blue);
		Color color = colors.get(rgb);
		if (color == null || color.isDisposed()) {
			color = new Color(getDisplay(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	/**
	 * Returns the shared font of the given name, height in points and SWT style (SWT.BOLD,
	 * SWT.ITALIC...); an empty name means the system font's family.
	 */
	public static Font getFont(String _name, int _size, int _style) {
		String name = _name;
		if (name == null || name.length() == 0) {
			name = getDisplay().getSystemFont().getFontData()[0].getName();
		}
		String key = name + '|' + _size + '|' + _style;
		Font font = fonts.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(getDisplay(), name, _size, _style);
			fonts.put(key, font);
		}
		return font;
	}

	private static Display getDisplay() {
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}
}
