package com.belrorex.main.dirtytools;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Contract for a view showing one IClient, with its controls, actions and access-controlled parts.
 */
public interface IGuiBelrorex {

	/**
	 * @return the Control answering current input
	 */
	public Control getControl();
	
	/**
	 * @return ClientTag used when setting input
	 */
	public ClientTag getClientTag();

	/**
	 * @return the Client displayed
	 */
	public IClient getInput();

	/**
	 * @return check if View contains a Client
	 */
	public boolean hasInput();
	
	/**
	 * Set the input and refresh content
	 */
	public void setInput(final IClient input);
	
	/**
	 * 
	 * @return true when DbLock is needed to open file
	 */
	public boolean inputNeedLocking();
	
	/**
	 * Just repaint, view input changed
	 */
	public void repaint();
	
	/**
	 * Draw basic view content
	 */
	public void createContents(Composite rootContainer);

	/**
	 * @return an unique id
	 */
	public String getGuiId();

	
	/** @return Parts to control */
	public List<GuiPartToControl> getGuiPartsToControl();

	/** @return actions allowed */
	public List<Action> getActions();

	/**
	 * Source of selections for this view, if any.
	 */
	public ISelectionProvider getSelectionProvider();
	
	/**
	 * Context menus contributed by this view.
	 */
	public List<ContexteMenu> getContexteMenus();
	 
	/**
	 * 
	 * @return false if view can't display correctly with this Input
	 */
	public boolean validateInput();

	
	/**
	 * Whether msg could be accepted as this view's input.
	 */
	public boolean isValidCandidateInput(IClient msg);
	/**
	 * 
	 * @return true is View can display msg as
	 * current one
	 */
	public boolean isSameInput(IClient msg);

	/**
	 * Title shown for the view.
	 */
	public String getTitle();
	
	/**
	 * Gives keyboard focus to the view.
	 */
	public void requestFocus();
}
