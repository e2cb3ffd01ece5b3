/*
 * Sets up the workbench: each new window gets an ApplicationWorkbenchWindowAdvisor, the first
 * window opens Perspective.ID, and workbench state is saved on exit and restored on the next
 * start.
 */
package com.belrorex.main;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	private static final String PERSPECTIVE_ID = Perspective.ID;
	private IWorkbenchWindowConfigurer configurer;
	
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer windowConfigurer) {
		// Keeps only the most recent window's configurer.
		configurer=windowConfigurer;
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}
		
	@Override
	public void initialize(IWorkbenchConfigurer workbenchConfigurer) {
		super.initialize(workbenchConfigurer);
		workbenchConfigurer.setSaveAndRestore(true);
	}	
	
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}
	
	
	
	
}
