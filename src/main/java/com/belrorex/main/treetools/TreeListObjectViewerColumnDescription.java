package com.belrorex.main.treetools;

import java.text.Format;

/**
 * What a viewer column shows for the records of one class: the field path read on them
 * ("Account.Name" reads getAccount().getName()), the column style bits
 * ({@link TreeListObjectColumnBuilder#NOVALUE}), the title and an optional formatter.
 */
public class TreeListObjectViewerColumnDescription {

	private final Class<?> class2View;
	private final int style;
	private final String field2View;
	private final String title;
	private final Format formater;

	/**
	 * @param _class2View the record class this description applies to
	 * @param _style the column style bits
	 * @param _field2View the dotted field path read on the record
	 * @param _title the column title
	 * @param _formater formats the value read (null: plain text)
	 */
	public TreeListObjectViewerColumnDescription(Class<?> _class2View, int _style,
			String _field2View, String _title, Format _formater) {
		class2View = _class2View;
		style = _style;
		field2View = _field2View;
		title = _title;
		formater = _formater;
	}

	public Class<?> getClass2View() {
		return class2View;
	}

	public int getStyle() {
		return style;
	}

	public String getField2View() {
		return field2View;
	}

	public String getTitle() {
		return title;
	}

	public Format getFormater() {
		return formater;
	}
}
