package com.belrorex.utils.gui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Layout and dialog helpers shared by the screens.
 */
public class GuiUtil {

	/** Width of the labels placed by standardPositionField. */
	private static final int LABEL_WIDTH = 130;

	private GuiUtil() {
	}

	/** Shows a warning box later on the display thread, so any thread may call it. */
	public static void asyncMessageWarning(final String _title, final String _message) {
		final Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openWarning(display.getActiveShell(), _title, _message);
			}
		});
	}

	/**
	 * Centres a dialog over its parent shell (over the primary monitor when there is no visible
	 * parent), keeping it inside the monitor's client area.
	 */
	public static void centerDialog(Shell _parent, Shell _dialog) {
		if (_dialog == null || _dialog.isDisposed()) {
			return;
		}
		Rectangle reference;
		Rectangle area;
		if (_parent != null && !_parent.isDisposed() && _parent.isVisible()) {
			reference = _parent.getBounds();
			area = _parent.getMonitor().getClientArea();
		} else {
			area = _dialog.getDisplay().getPrimaryMonitor().getClientArea();
			reference = area;
		}
		Point size = _dialog.getSize();
		int x = reference.x + (reference.width - size.x) / 2;
		int y = reference.y + (reference.height - size.y) / 2;
		x = Math.max(area.x, Math.min(x, area.x + area.width - size.x));
		y = Math.max(area.y, Math.min(y, area.y + area.height - size.y));
		_dialog.setLocation(x, y);
	}

	/**
	 * A sash form in _parent with one composite per weight (each laid out by a margin-less
	 * FormLayout), sized by the weights. In a FormLayout parent it fills the parent below _top
	 * (from the top when null); _width and _height are its size hints (SWT.DEFAULT: none).
	 */
	public static SashForm createSash(Composite _parent, int[] _weights, int _style, Control _top, int _width, int _height) {
		SashForm sash = new SashForm(_parent, _style);
		for (int i = 0; i < _weights.length; i++) {
			Composite part = new Composite(sash, SWT.NONE);
			setFormNoMarginLayout(part);
		}
		sash.setWeights(_weights);
		attachFormData(sash, _top, null, _width, _height);
		return sash;
	}

	/**
	 * A scrolled composite filling _parent, with a new empty composite as its content; the content
	 * is stretched to the visible area, see repaintScrolledComposite.
	 */
	public static ScrolledComposite createScrolledComposite(Composite _parent, int _style) {
		ScrolledComposite scrolled = new ScrolledComposite(_parent, _style);
		maximiseComposite(scrolled);
		Composite content = new Composite(scrolled, SWT.NONE);
		scrolled.setContent(content);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		return scrolled;
	}

	/**
	 * Gives the scrolled composite the height its content needs at the visible width, so the
	 * scroll bar appears only when the content is taller than the visible area.
	 */
	public static void repaintScrolledComposite(ScrolledComposite _scrolled) {
		if (_scrolled == null || _scrolled.isDisposed()) {
			return;
		}
		Control content = _scrolled.getContent();
		if (content == null || content.isDisposed()) {
			return;
		}
		int width = _scrolled.getClientArea().width;
		Point size = content.computeSize(width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT);
		_scrolled.setMinSize(0, size.y);
	}

	/** Makes the control fill its parent when the parent is laid out by a FormLayout or a GridLayout. */
	public static void maximiseComposite(Control _control) {
		if (_control.getParent() == null) {
			return;
		}
		if (_control.getParent().getLayout() instanceof FormLayout) {
			attachFormData(_control, null, null, SWT.DEFAULT, SWT.DEFAULT);
		} else if (_control.getParent().getLayout() instanceof GridLayout) {
			_control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
	}

	/** Takes the default button off the shell, so Enter no longer presses it. */
	public static void removeDefaultButton(Shell _shell) {
		if (_shell != null && !_shell.isDisposed()) {
			_shell.setDefaultButton(null);
		}
	}

	/** Enables or disables a control; a null or disposed control is ignored. */
	public static void setControlEnable(Control _control, boolean _enable) {
		if (_control != null && !_control.isDisposed()) {
			_control.setEnabled(_enable);
		}
	}

	/**
	 * Lays out _composite's children by a FormLayout and, in a FormLayout parent, makes
	 * _composite fill the parent between _top and _bottom (the parent's edges when null);
	 * _width and _height are its size hints (SWT.DEFAULT: none).
	 */
	public static void setFormLayoutData(Control _top, Composite _composite, Control _bottom, int _width, int _height) {
		_composite.setLayout(new FormLayout());
		attachFormData(_composite, _top, _bottom, _width, _height);
	}

	/** Lays out the composite's children by a FormLayout without margins or spacing. */
	public static void setFormNoMarginLayout(Composite _composite) {
		FormLayout layout = new FormLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginBottom = 0;
		layout.spacing = 0;
		_composite.setLayout(layout);
	}

	/**
	 * Places a labelled field in a FormLayout parent: the control spans the width below _previous
	 * (at the top when null), with a new label holding _label on its left.
	 */
	public static void standardPositionField(Composite _parent, String _label, Control _control, Control _previous) {
		if (_parent.getLayout() == null) {
			_parent.setLayout(new FormLayout());
		}
		Label label = new Label(_parent, SWT.NONE);
		label.setText(_label == null ? "" : _label);
		label.setAlignment(SWT.RIGHT);
		FormData fdLabel = new FormData();
		fdLabel.left = new FormAttachment(0, 5);
		fdLabel.right = new FormAttachment(0, LABEL_WIDTH);
		if (_control == null) {
			fdLabel.top = _previous == null ? new FormAttachment(0, 5) : new FormAttachment(_previous, 5, SWT.BOTTOM);
			label.setLayoutData(fdLabel);
			return;
		}
		fdLabel.top = new FormAttachment(_control, 0, SWT.CENTER);
		label.setLayoutData(fdLabel);
		FormData fdControl = new FormData();
		fdControl.left = new FormAttachment(0, LABEL_WIDTH + 5);
		fdControl.right = new FormAttachment(100, -5);
		fdControl.top = _previous == null ? new FormAttachment(0, 5) : new FormAttachment(_previous, 5, SWT.BOTTOM);
		_control.setLayoutData(fdControl);
	}

	/** In a FormLayout parent, attaches the control to the parent's sides, below _top and above _bottom. */
	private static void attachFormData(Control _control, Control _top, Control _bottom, int _width, int _height) {
		if (_control.getParent() == null || !(_control.getParent().getLayout() instanceof FormLayout)) {
			return;
		}
		FormData data = new FormData(_width, _height);
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = _top == null ? new FormAttachment(0, 0) : new FormAttachment(_top, 0, SWT.BOTTOM);
		data.bottom = _bottom == null ? new FormAttachment(100, 0) : new FormAttachment(_bottom, 0, SWT.TOP);
		_control.setLayoutData(data);
	}
}
