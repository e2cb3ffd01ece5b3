package com.belrorex.main.treetools;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.DaoClientProvider;

import java.lang.reflect.Method;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Adds a column to a tree viewer and fills its cells from the records: for each row the
 * description of the row's record class gives the field path read ("Account.Name" reads
 * getAccount().getName()) and its formatter. Rows may be {@link ITreeObject} nodes or the records
 * themselves. A column can show several record classes (see {@link #addSubElement}); a row whose
 * class has no description stays empty, except a text node, shown in the first column.
 */
public class TreeListObjectColumnBuilder {

	private static final Logger logger = Logger.getLogger(TreeListObjectColumnBuilder.class);

	/** Style bit: the column shows no value (only the image and colours of its colour provider). */
	public static final int NOVALUE = 1 << 0;

	private final TreeViewerColumn column;
	private final ITreeListObjectViewerColorProvider colorProvider;
	private final List<TreeListObjectViewerColumnDescription> descriptions = new ArrayList<TreeListObjectViewerColumnDescription>();

	private TreeListObjectColumnBuilder(TreeViewerColumn _column,
			ITreeListObjectViewerColorProvider _colorProvider) {
		column = _column;
		colorProvider = _colorProvider;
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object _element) {
				return getCellText(_element);
			}

			@Override
			public Image getImage(Object _element) {
				return colorProvider == null ? null : colorProvider.getImage(unwrap(_element));
			}

			@Override
			public Color getForeground(Object _element) {
				return colorProvider == null ? null : colorProvider.getForeground(unwrap(_element));
			}

			@Override
			public Color getBackground(Object _element) {
				return colorProvider == null ? null : colorProvider.getBackground(unwrap(_element));
			}

			@Override
			public Font getFont(Object _element) {
				return colorProvider == null ? null : colorProvider.getFont(unwrap(_element));
			}
		});
	}

	/**
	 * Adds a column (not moveable, plain SWT column style).
	 *
	 * @param _viewer the tree viewer
	 * @param _class2View the record class shown
	 * @param _style the style bits ({@link #NOVALUE})
	 * @param _field2View the field path read on the records
	 * @param _title the column title
	 * @param _width the width, -1 to pack the column
	 * @param _colorProvider colours, fonts and images of the cells (null for the defaults)
	 * @param _formater formats the values (null for plain text)
	 * @return the builder of the new column
	 */
	public static TreeListObjectColumnBuilder addColumn(TreeViewer _viewer, Class<?> _class2View,
			int _style, String _field2View, String _title, int _width,
			ITreeListObjectViewerColorProvider _colorProvider, Format _formater) {
		return addColumn(_viewer, _class2View, _style, _field2View, _title, _width, _colorProvider,
				_formater, false, SWT.NONE);
	}

	/**
	 * Adds a column.
	 *
	 * @param _viewer the tree viewer
	 * @param _class2View the record class shown
	 * @param _style the style bits ({@link #NOVALUE})
	 * @param _field2View the field path read on the records
	 * @param _title the column title
	 * @param _width the width, -1 to pack the column
	 * @param _colorProvider colours, fonts and images of the cells (null for the defaults)
	 * @param _formater formats the values (null for plain text)
	 * @param _moveable whether the user may move the column
	 * @param _columnStyle the SWT style of the column (SWT.LEFT, SWT.RIGHT, SWT.CENTER)
	 * @return the builder of the new column
	 */
	public static TreeListObjectColumnBuilder addColumn(TreeViewer _viewer, Class<?> _class2View,
			int _style, String _field2View, String _title, int _width,
			ITreeListObjectViewerColorProvider _colorProvider, Format _formater,
			boolean _moveable, int _columnStyle) {
		TreeViewerColumn viewerColumn = new TreeViewerColumn(_viewer, _columnStyle);
		viewerColumn.getColumn().setText(_title == null ? "" : _title);
		viewerColumn.getColumn().setMoveable(_moveable);
		if (_width >= 0) {
			viewerColumn.getColumn().setWidth(_width);
		} else {
			viewerColumn.getColumn().pack();
		}
		TreeListObjectColumnBuilder builder = new TreeListObjectColumnBuilder(viewerColumn,
				_colorProvider);
		builder.descriptions.add(new TreeListObjectViewerColumnDescription(_class2View, _style,
				_field2View, _title, _formater));
		return builder;
	}

	/**
	 * Shows the records of another class in this column too (the children of the column's
	 * records, say).
	 *
	 * @param _class2View the record class
	 * @param _style the style bits ({@link #NOVALUE})
	 * @param _field2View the field path read on those records
	 * @param _title the title of that value
	 * @param _formater formats the values (null for plain text)
	 * @return this builder
	 */
	public TreeListObjectColumnBuilder addSubElement(Class<?> _class2View, int _style,
			String _field2View, String _title, Format _formater) {
		descriptions.add(new TreeListObjectViewerColumnDescription(_class2View, _style,
				_field2View, _title, _formater));
		return this;
	}

	private static Object unwrap(Object _element) {
		if (_element instanceof ITreeObject) {
			return ((ITreeObject) _element).getNodeObject();
		}
		return _element;
	}

	private String getCellText(Object _element) {
		Object record = unwrap(_element);
		if (record == null) {
			return "";
		}
		for (TreeListObjectViewerColumnDescription desc : descriptions) {
			if (desc.getClass2View() != null && desc.getClass2View().isInstance(record)) {
				if ((desc.getStyle() & NOVALUE) != 0) {
					return "";
				}
				return format(readValue(record, desc.getField2View()), desc.getFormater());
			}
		}
		// Text nodes (groups, placeholders) are labelled in the first column.
		if (record instanceof String
				&& column.getColumn().getParent().indexOf(column.getColumn()) == 0) {
			return (String) record;
		}
		return "";
	}

	/**
	 * Reads the dotted field path on the record through get/is accessors; null when a step gives
	 * null or cannot be read.
	 */
	private Object readValue(Object _record, String _field2View) {
		if (_field2View == null) {
			return null;
		}
		Object obj = _record;
		for (String access : _field2View.split("\\.")) {
			if (obj == null) {
				return null;
			}
			try {
				Method method;
				try {
					method = obj.getClass().getMethod("get" + access);
				} catch (NoSuchMethodException e) {
					method = obj.getClass().getMethod("is" + access);
				}
				obj = method.invoke(obj);
			} catch (Exception e) {
				logger.debug("Can't read " + _field2View + " on " + _record.getClass().getCanonicalName(), e);
				return null;
			}
		}
		return obj;
	}

	private String format(Object _value, Format _formater) {
		if (_value == null) {
			return "";
		}
		if (_formater != null) {
			try {
				return _formater.format(_value);
			} catch (IllegalArgumentException e) {
				logger.debug("Can't format " + _value, e);
			}
		}
		if (_value instanceof IClient) {
			try {
				return DaoClientProvider.getInstance().getName((IClient) _value);
			} catch (ClassNotFoundException e) {
				logger.debug("No name for " + _value.getClass().getCanonicalName(), e);
			}
		}
		return String.valueOf(_value);
	}
}
