package com.belrorex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Test support: plays a user on the screen (Xvfb in the build). Steps run in the UI thread while
 * the code under test runs its own event loop, each once the message dialogs asked for so far
 * have been answered.
 */
public class Gui {

	private static final Runnable WAKE = new Runnable() {
		public void run() {
		}
	};
	private static final List<String> buttons = new ArrayList<String>();
	/** The texts of the message dialogs answered, in order. */
	public static final List<String> messages = new ArrayList<String>();

	/** A parent shell, open on the screen. */
	public static Shell shell() {
		Shell shell = new Shell(Display.getDefault());
		shell.setSize(800, 600);
		shell.open();
		return shell;
	}

	/** Presses these buttons of the next message dialogs, one a dialog. */
	public static void answer(String... _buttons) {
		buttons.addAll(Arrays.asList(_buttons));
		steps(200);
	}

	/** Runs the steps one after another, _ms apart, each once the answers asked for are given. */
	public static void steps(final int _ms, final Runnable... _steps) {
		final Display display = Display.getDefault();
		final int[] next = { 0 };
		display.timerExec(_ms, new Runnable() {
			public void run() {
				// armed first: a step may open a dialog, whose own event loop runs the next turns
				display.timerExec(_ms, this);
				if (next[0] >= _steps.length && buttons.isEmpty()) {
					display.timerExec(-1, this);
					return;
				}
				Shell message = message(display.getShells());
				if (message != null && !buttons.isEmpty()) {
					StringBuilder text = new StringBuilder();
					for (Label label : all(message, Label.class, new ArrayList<Label>())) {
						text.append(label.getText());
					}
					messages.add(text.toString());
					click(button(message, buttons.remove(0)));
				} else if (message == null && buttons.isEmpty() && next[0] < _steps.length) {
					_steps[next[0]++].run();
				}
			}
		});
	}

	/** Runs the event loop for _ms milliseconds. */
	public static void pump(long _ms) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + _ms;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.timerExec(20, WAKE);
				display.sleep();
			}
		}
	}

	private static Shell message(Shell[] _shells) {
		for (Shell shell : _shells) {
			Shell inner = message(shell.getShells());
			if (inner != null) {
				return inner;
			}
			if (shell.isVisible() && shell.getData() instanceof IconAndMessageDialog) {
				return shell;
			}
		}
		return null;
	}

	/** The controls of a type under a composite. */
	public static <T extends Control> List<T> all(Composite _root, Class<T> _type, List<T> _found) {
		for (Control child : _root.getChildren()) {
			if (_type.isInstance(child)) {
				_found.add(_type.cast(child));
			}
			if (child instanceof Composite) {
				all((Composite) child, _type, _found);
			}
		}
		return _found;
	}

	/** The button of that text under a composite. */
	public static Button button(Composite _root, String _text) {
		for (Button button : all(_root, Button.class, new ArrayList<Button>())) {
			if (button.getText().equals(_text)) {
				return button;
			}
		}
		throw new IllegalArgumentException("No button " + _text);
	}

	/** A click: checks a check box or radio button, then selects. */
	public static void click(Button _button) {
		if ((_button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			_button.setSelection((_button.getStyle() & SWT.RADIO) != 0 || !_button.getSelection());
		}
		_button.notifyListeners(SWT.Selection, new Event());
	}

	/** A field of an object or of its super classes. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object _object, String _name) {
		for (Class<?> clazz = _object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Field field = clazz.getDeclaredField(_name);
				field.setAccessible(true);
				return (T) field.get(_object);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No field " + _name);
	}
}
