package com.belrorex.main.action;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Action showing one perspective in the active workbench window; its text and image are the label
 * and icon of that perspective in the perspective registry.
 */
public abstract class PerspectiveSwitchActionAbstract extends Action {

	private static final Logger logger = Logger.getLogger(PerspectiveSwitchActionAbstract.class);

	private final String perspectiveId;

	public PerspectiveSwitchActionAbstract(String _perspectiveId) {
		perspectiveId = _perspectiveId;
		setId(_perspectiveId);
		IPerspectiveDescriptor desc = PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(_perspectiveId);
		setText(desc.getLabel());
		setImageDescriptor(desc.getImageDescriptor());
	}

	/**
	 * Shows the perspective in the active workbench window.
	 */
	@Override
	public void run() {
		try {
			PlatformUI.getWorkbench().showPerspective(perspectiveId, PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		} catch (WorkbenchException e) {
			logger.error("cannot show perspective " + perspectiveId, e);
		}
	}
}
