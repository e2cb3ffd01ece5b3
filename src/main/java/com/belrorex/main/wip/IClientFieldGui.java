package com.belrorex.main.wip;

import com.belrorex.interfaces.IClient;

import org.eclipse.swt.widgets.Control;

/**
 * Interface To Handle Pojo Fields in the Gui
 */
public interface IClientFieldGui
{
	
	/**
	 * Return the String under which it must be displayed
	 * @return
	 */
	String 	getLabel();
	
	/**
	 * Does the Gui representation of the Field id Valid 
	 * @return
	 */
	boolean isValidInput();
	
	/**
	 * return the SWT graphic representation of the Field
	 *  
	 * @return
	 */
	Control getControl();
	
	/**
	 * return the Error Message for this field
	 * @return
	 */
	String	getValidationErrorMessage();
	
	/**
	 * Set the Pojo == Model is should represent
	 * @param _daoClient 
	 */
	void	setInput(IClient _daoClient);
	
	/**
	 * Update the Pojo == Model with the gui value for this Field
	 * @param _daoClient
	 */
	void 	updateInput(IClient _daoClient);
	
}
