/*
 * Builds a vertically scrolling search form from a list of query conditions and registers each
 * condition as a filter on the given SqlFactoryResolver. Construct it, then call createPartControl
 * once with the parent. repaint relies on the scrolled composite and group that createPartControl
 * creates, so calling it earlier fails on null fields.
 */
package com.belrorex.main.sql;

import com.belrorex.utils.gui.GuiUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SqlConditionGui {

	public static final String ID = SqlConditionGui.class.getCanonicalName();
	private final static Logger logger = Logger.getLogger(SqlConditionGui.class);
	
	/****************************************************************************************************/
	/** Gui parts														*/
	private Composite parent;
	private SqlFactoryResolver sqlFactoryResolver;

	private ScrolledComposite scrolled;
	private Group searchGroup;

	private int fieldsPerLine;
	private List<SqlQueryCondition> sqlConditions;

	public SqlConditionGui(SqlFactoryResolver _sqlFactoryResolver, List<SqlQueryCondition> _sqlConditions, int _fieldsPerLine) {
		this.sqlFactoryResolver = _sqlFactoryResolver;
		this.sqlConditions = _sqlConditions;
		this.fieldsPerLine = _fieldsPerLine;
	}

	public final void createPartControl(final Composite _parent) {
		this.parent = _parent;

		scrolled = GuiUtil.createScrolledComposite(parent, SWT.V_SCROLL);

		GuiUtil.setFormNoMarginLayout((Composite)scrolled.getContent());
		GuiUtil.maximiseComposite((Composite)scrolled.getContent());

		searchGroup = new Group((Composite)scrolled.getContent(), SWT.NONE);
		searchGroup.setText("Search "+sqlFactoryResolver.getDaoShortName());

		GuiUtil.maximiseComposite(searchGroup);

		// Two grid columns per field, one for the label and one for the control: with
		// fieldsPerLine 3 the grid has 6 columns, so three labelled conditions fill a row.
		GridLayout searchGroupGL = new GridLayout(fieldsPerLine*2, false);
		searchGroupGL.horizontalSpacing = 4;
		searchGroupGL.verticalSpacing = 2;
		searchGroupGL.marginHeight = 2;
		searchGroupGL.marginWidth = 2;
		searchGroup.setLayout(searchGroupGL);

		// One label and one control per condition; a condition without label spans both columns
		if (sqlConditions != null) {
			for (SqlQueryCondition condition : sqlConditions) {
				int span = 1;
				if (condition.getTextLabel() != null) {
					Label label = new Label(searchGroup, SWT.NONE);
					label.setText(condition.getTextLabel());
				} else {
					span = 2;
				}
				
				Control control = condition.getControl(searchGroup);
				// The filter is added even when getControl returns null, so a condition with no
				// widget still takes part in the resolver's where clause.
				sqlFactoryResolver.addFilter(condition);

				// A null control adds no cell, so the grid shifts and the next label takes the
				// place this control would have used.
				if (control != null) {
					control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1));
				}
			}
		}

		// Both the parent and the group rerun repaint on each paint, which keeps the group's width
		// tied to the scrolled area as it resizes.
		parent.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(final PaintEvent e) {
				repaint();
			}
		});

		searchGroup.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(final PaintEvent e) {
				repaint();
			}
		});
	}

	public void repaint() {
		GuiUtil.repaintScrolledComposite(scrolled);
		Point taille = scrolled.getSize();
		// Width is the scrolled area's width less 17 pixels and height stays the group's own, so a
		// 400x300 area gives a group 383 pixels wide.
		taille.x -= 17;
		taille.y = searchGroup.getSize().y;
		searchGroup.setSize(taille);
	}
}
