package com.belrorex.main.treetools;

import java.text.Format;

import org.eclipse.jface.viewers.CellEditor;

/**
 * Definition of one result column of a searcher (ISqlSearcher): the record class and bean field
 * shown, the title, width (-1: packed to its content), style bits, colours, formatter and cell
 * editor. A definition with a parent shows its field on the child records of the parent's
 * column.
 */
public class TreeColumnDefinitionBean {

	private final TreeColumnDefinitionBean parent;
	private final Class<?> classe;
	private final int style;
	private final String beanName;
	private final String columnName;
	private final int width;
	private final ITreeListObjectViewerColorProvider colorProvider;
	private final Format formater;
	private final CellEditor cellEditor;

	/**
	 * @param _parent the column definition of the parent records (null for a top column)
	 * @param _classe the record class shown
	 * @param _style the style bits ({@link TreeListObjectColumnBuilder#NOVALUE})
	 * @param _beanName the bean field path read on the record
	 * @param _columnName the column title
	 * @param _width the column width, -1 to pack it to its content
	 * @param _colorProvider the colours of the cells (null for the defaults)
	 * @param _formater formats the value (null for plain text)
	 * @param _cellEditor the cell editor of the column (null for none)
	 */
	public TreeColumnDefinitionBean(TreeColumnDefinitionBean _parent, Class<?> _classe,
			int _style, String _beanName, String _columnName, int _width,
			ITreeListObjectViewerColorProvider _colorProvider, Format _formater,
			CellEditor _cellEditor) {
		parent = _parent;
		classe = _classe;
		style = _style;
		beanName = _beanName;
		columnName = _columnName;
		width = _width;
		colorProvider = _colorProvider;
		formater = _formater;
		cellEditor = _cellEditor;
	}

	public TreeColumnDefinitionBean getParent() {
		return parent;
	}

	public Class<?> getClasse() {
		return classe;
	}

	public int getStyle() {
		return style;
	}

	public String getBeanName() {
		return beanName;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getWidth() {
		return width;
	}

	public ITreeListObjectViewerColorProvider getColorProvider() {
		return colorProvider;
	}

	public Format getFormater() {
		return formater;
	}

	public CellEditor getCellEditor() {
		return cellEditor;
	}
}
