/*
 * Implements a check-box toolbar or menu action that toggles a boolean filtering flag and relabels
 * itself to offer the opposite operation. Both constructors build "Filter <name>" and "Display
 * <name>" texts and tooltips from the filter name. They then call resetMenu so the first label
 * matches the initial flag. Each click goes through run, which flips the flag, relabels, and
 * refreshes whichever target was supplied: a tree viewer from the first constructor or the whole
 * gui from the second. The flag is read back through isFiltering.
 */
package com.belrorex.main.treetools;

import com.belrorex.main.dirtytools.IGuiBelrorex;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * The Class {@code FilterAction} allows to filter the client either display a value.
 */
public class FilterAction extends org.eclipse.jface.action.Action {
	/**
	 * Identifier built from the fully qualified class name, so every instance of this action
	 * shares the same ID.
	 */
	public final static String ID = FilterAction.class.getCanonicalName();
	
	/** The filtering flag. */
	private boolean filtering;
	
	/** The image filtering. */
	private ImageDescriptor imageFiltering;
	
	/** The image displaying. */
	private ImageDescriptor imageDisplaying;
	
	/** The text filtering. */
	private String textFiltering;
	
	/** The text displaying. */
	private String textDisplaying;
	
	/** The tool tip text filtering. */
	private String toolTipTextFiltering;
	
	/** The tool tip text displaying. */
	private String toolTipTextDisplaying;
	
	/** The tree viewer to actualize. */
	private TreeViewer treeViewer;
	
	/** The full gui to refresh (should not be used). */
	private IGuiBelrorex gui;
	
	/**
	 * Checks if it is filtering.
	 *
	 * @return true, if filtering
	 */
	public boolean isFiltering() {
		return filtering;
	}
	
	/**
	 * Instantiates a new filter action.
	 *
	 * @param _treeViewer the tree viewer (will be refreshed at action done)
	 * @param _filtering the initial filtering flag
	 * @param _filterName the filter name
	 * @param _imageFiltering the image filtering
	 * @param _imageDisplaying the image displaying
	 */
	public FilterAction(TreeViewer _treeViewer, boolean _filtering, String _filterName, ImageDescriptor _imageFiltering, ImageDescriptor _imageDisplaying) {
		// Text starts empty because resetMenu, called at the end of the constructor, replaces it;
		// AS_CHECK_BOX makes the action a toggle rather than a push button.
		super("", AS_CHECK_BOX);
		filtering=_filtering;
		
		treeViewer=_treeViewer;
		// Each constructor sets exactly one refresh target and leaves the other null; run
		// null-checks both.
		gui=null;
		imageFiltering=_imageFiltering;
		imageDisplaying=_imageDisplaying;
		
		textFiltering="Filter "+_filterName;
		textDisplaying="Display "+_filterName;
		
		toolTipTextFiltering="Clicking this icon will Filter "+_filterName;
		toolTipTextDisplaying="Clicking this icon will Display "+_filterName;
		
		// Must stay last: resetMenu reads the text, tooltip and image fields, which are only
		// assigned above.
		this.resetMenu();
	}
	
	/**
	 * Instantiates a new filter action.
	 *
	 * @param _gui the full gui to refresh (BAD IDEA !!!)
	 * @param _filtering the _filtering
	 * @param _filterName the _filter name
	 * @param _imageFiltering the _image filtering
	 * @param _imageDisplaying the _image displaying
	 */
	public FilterAction(IGuiBelrorex _gui, boolean _filtering, String _filterName, ImageDescriptor _imageFiltering, ImageDescriptor _imageDisplaying) {
		super("", AS_CHECK_BOX);
		filtering=_filtering;
		
		treeViewer=null;
		gui=_gui;
		imageFiltering=_imageFiltering;
		imageDisplaying=_imageDisplaying;
		
		textFiltering="Filter "+_filterName;
		textDisplaying="Display "+_filterName;
		
		toolTipTextFiltering="Clicking this icon will Filter "+_filterName;
		toolTipTextDisplaying="Clicking this icon will Display "+_filterName;
		
		this.resetMenu();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run(){
		// The flag is flipped before the relabel and the refresh, so both already see the new
		// state.
		filtering=!filtering;
		
		this.resetMenu();
		if(treeViewer!=null)
			treeViewer.refresh();
		
		if(gui!=null)
			gui.repaint();
	}

	/**
	 * Reset the menu state.
	 */
	private void resetMenu() {
		// The label describes what a click would do, not the current state. With name "Prices" and
		// filtering true, the action shows "Display Prices" and imageDisplaying; with filtering
		// false, it shows "Filter Prices" and imageFiltering.
		if(filtering){
			setText(textDisplaying);
			setToolTipText(toolTipTextDisplaying);
			setImageDescriptor(imageDisplaying);
		}
		else {
			setText(textFiltering);
			setToolTipText(toolTipTextFiltering);
			setImageDescriptor(imageFiltering);
		}
	}
	
}
