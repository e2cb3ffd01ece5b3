/*
 * Supplies a form-style base for editing one IClient: a subclass names the accepted object class
 * and the IClientFieldGui fields to show, and the methods here pass each call on to those fields.
 * createContents stacks each field's label and control on the parent. setInput pushes the model
 * into every field, and getInput copies every field's widget value back into the model before
 * returning it. validateInput checks each field and gathers all failures into one warning.
 */
package com.belrorex.main.wip;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.ContexteMenu;
import com.belrorex.main.dirtytools.GuiPartToControl;
import com.belrorex.main.dirtytools.IGuiBelrorex;
import com.belrorex.utils.gui.GuiUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Default implementation of a gui
 */
public abstract class GuiBelrorexAbstract implements IGuiBelrorex
{
	private static final Logger logger = Logger.getLogger(GuiBelrorexAbstract.class);

	/**
	 * Canonical name of this abstract class, not of the subclass, so every subclass reports the
	 * same GUI id and the same prefix for its control ids.
	 */
	private static final String ID = GuiBelrorexAbstract.class.getCanonicalName();
	
	private IClient input = null;
	private Composite parent;
	
	/**
	 * Return the class of the compatible Input 
	 * @return
	 */
	abstract public Class getInputClass();

	
	/**
	 * @return the DaoPojos list to be displayed
	 */
	abstract public List<IClientFieldGui> getDaoFieldsToDisplay();
	

	@Override
	public Control getControl()
	{
		return parent;
	}

	@Override
	public ClientTag getClientTag()
	{
		return null;
	}

	@Override
	public IClient getInput()
	{
		// Widget values are pulled into the model first, so callers get the edited state; the
		// field list is fetched again here, so getDaoFieldsToDisplay needs to return the same
		// field objects each time.
		for(IClientFieldGui daoCFG : getDaoFieldsToDisplay())
			daoCFG.updateInput(input);
		
		return input;
	}

	@Override
	public boolean hasInput()
	{
		if(input != null)
			return true;
		return false;
	}

	@Override
	public void setInput(IClient _input)
	{
		this.input = _input;
		
		for(IClientFieldGui daoCFG : getDaoFieldsToDisplay())
			daoCFG.setInput(this.input);
	}

	@Override
	public boolean inputNeedLocking()
	{
		return true;
	}

	@Override
	public void repaint()
	{}

	@Override
	public void createContents(Composite _parent)
	{
		this.parent = _parent;
		
		Control previous = null, controle = null;
		// The first field is placed with no previous control, and each later field gets the
		// control placed before it as its anchor.
		for(IClientFieldGui daoCFG : getDaoFieldsToDisplay())
		{
			controle = daoCFG.getControl();
			
			
			GuiUtil.standardPositionField(parent, daoCFG.getLabel(), controle, previous);
			previous = controle;
		}	
	}


	@Override
	public String getGuiId()
	{
		return ID;
	}

	@Override
	public List<GuiPartToControl> getGuiPartsToControl()
	{
		List<GuiPartToControl> parts = new ArrayList<GuiPartToControl>();
		
		for(IClientFieldGui daoCFG : getDaoFieldsToDisplay())
			parts.add(new GuiPartToControl(daoCFG.getControl(), ID + "." + daoCFG.getLabel()));
		
		return parts;
	}

	@Override
	public List<Action> getActions()
	{
		return null;
	}

	@Override
	public ISelectionProvider getSelectionProvider()
	{
		return null;
	}

	@Override
	public List<ContexteMenu> getContexteMenus()
	{
		return null;
	}

	@Override
	public boolean validateInput()
	{
		boolean valid = true;
		String message = "";
		// Every field is checked rather than stopping at the first failure, so the warning lists
		// one message per failing field, each ending with a newline.
		for(IClientFieldGui daoCFG : getDaoFieldsToDisplay())
			if(!daoCFG.isValidInput()) {
				valid = false;
				message += daoCFG.getValidationErrorMessage() + "\n";
			}
			
		if(!valid)
			GuiUtil.asyncMessageWarning("Validation Process Failed", message);
				
		return valid;
	}

	@Override
	public boolean isValidCandidateInput(IClient daoClient)
	{
		// Compares the canonical names of the wrapped object's runtime class and the declared
		// input class, so only an exact class match passes and a subclass instance is rejected.
		if(daoClient.getObject().getClass().getCanonicalName().equals(getInputClass().getCanonicalName()))		
			return true;
	
		return false;
	}

	@Override
	public boolean isSameInput(IClient daoClient)
	{
		if(daoClient != null && daoClient.equals(input))
			return true;
		
		return false;
	}

	@Override
	public String getTitle()
	{
		return "GuiBelrorexAbstract"; 
	}

	@Override
	public void requestFocus()
	{}
}
