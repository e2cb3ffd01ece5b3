/*
 * Builds the workbench window's actions and menus. makeActions runs first, creating standard
 * workbench actions for the given window and registering each, so the fill methods that follow can
 * only add actions it has already created. The menu bar gets an additions marker, then a Window
 * menu with reset perspective and preferences, then a Help menu with About; the cool bar holds
 * only an additions marker, and the tray menu holds About.
 */
package com.belrorex.main;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {
	/**
	 * Set in makeActions and reused by both the Help menu and the tray item, so it must exist
	 * before either is filled.
	 */
	private IWorkbenchAction aboutAction;
	private IWorkbenchAction openPrefAction;
	private IWorkbenchAction resetPerspAction;
	private IWorkbenchAction undoAction,redoAction,cutAction,copyAction,pastAction,deleteAction,selectAllAction,finReplaceAction;
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	/**
	 * register hands each action to the advisor so its key binding is active and it is disposed
	 * with the window.
	 */
	protected void makeActions(final IWorkbenchWindow window) {
		undoAction = ActionFactory.UNDO.create(window);
		register(undoAction);
		redoAction = ActionFactory.REDO.create(window);
		register(redoAction);
		cutAction = ActionFactory.CUT.create(window);
		register(cutAction);
		copyAction = ActionFactory.COPY.create(window);
		register(copyAction);
		pastAction = ActionFactory.PASTE.create(window);
		register(pastAction);
		deleteAction = ActionFactory.DELETE.create(window);
		register(deleteAction);
		selectAllAction = ActionFactory.SELECT_ALL.create(window);
		register(selectAllAction);
		finReplaceAction = ActionFactory.FIND.create(window);
		register(finReplaceAction);
		
		resetPerspAction = ActionFactory.RESET_PERSPECTIVE.create(window);
		register(resetPerspAction);
		openPrefAction = ActionFactory.PREFERENCES.create(window);
		register(openPrefAction);
		aboutAction = ActionFactory.ABOUT.create(window);
		register(aboutAction);
	}

	protected void fillCoolBar(ICoolBarManager coolBar) {
		// The named group marker is where contributions declared elsewhere with the "additions"
		// path are inserted.
		coolBar.add(new GroupMarker("additions"));
	}
		
	protected void fillMenuBar(IMenuManager menuBar) {
		// The marker comes first, so contributed menus appear before Window and Help.
		menuBar.add(new GroupMarker("additions"));
		createWindowMenu(menuBar);
		createHelpMenu(menuBar);
	}
	protected void fillTrayItem(IMenuManager manager) {
		manager.add(aboutAction);
	}
	
	private void createEditMenu(IMenuManager menuBar) {
		MenuManager EditMenu = new MenuManager("&Edit", IWorkbenchActionConstants.M_EDIT);
		EditMenu.add(undoAction);
		EditMenu.add(redoAction);
		EditMenu.add(new Separator());
		EditMenu.add(new GroupMarker("additions"));
		EditMenu.add(new Separator());
		EditMenu.add(cutAction);
		EditMenu.add(copyAction);
		EditMenu.add(pastAction);
		EditMenu.add(new Separator());
		EditMenu.add(deleteAction);
		EditMenu.add(selectAllAction);
		EditMenu.add(finReplaceAction);
		menuBar.add(EditMenu);
	}

	private void createWindowMenu(IMenuManager menuBar) {
		MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
		// Window-menu contributions go in above the separator and the reset-perspective entry.
		windowMenu.add(new GroupMarker("additions"));
		windowMenu.add(new Separator());
		windowMenu.add(resetPerspAction);
		windowMenu.add(new Separator());
		windowMenu.add(openPrefAction);
		menuBar.add(windowMenu);
	}
	
	private void createHelpMenu(IMenuManager menuBar) {
		MenuManager helpMenu = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
		helpMenu.add(new GroupMarker("additions"));
		helpMenu.add(new Separator());
		helpMenu.add(aboutAction);
		menuBar.add(helpMenu);
	}
	
}
