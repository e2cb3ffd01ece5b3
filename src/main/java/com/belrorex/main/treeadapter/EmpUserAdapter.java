/*
 * Styles employee user nodes from the EmpUserClient they wrap. Users whose status id is 5 get
 * their own icon, an italic font and lighter grey text. Team managers get a separate icon.
 * Everyone else uses the identity icon, a bold font and dark grey text.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.TreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class EmpUserAdapter extends TreeObjectAdapter {
	private static final Logger logger = Logger.getLogger(EmpUserAdapter.class);
	
	public ImageDescriptor getImageDescriptor(Object o) {
		// Only EmpUserClient nodes are inspected here; any other node object gets the identity
		// icon.
		if(((TreeObject) o).getNodeObject() instanceof EmpUserClient){
			EmpUserClient user = (EmpUserClient) ((TreeObject) o).getNodeObject();
			try {
				// The status check runs first, so a status-5 user who also manages a team still
				// gets the status-5 icon.
				if (user.getStatut().getEmpStatutId().equals(5L)) {
					return Activator.getImageDescriptor("icons/SMALL/aim_protocol.png");
				}
				else if(user.getCurrentTeam().getManager().getUserId().equals(user.getUserId())){
					return Activator.getImageDescriptor("icons/SMALL/kopeteavailable_16.png");
				}
			}
			catch (FetchException e) {
				// A failed fetch is logged and falls through to the identity icon.
				logger.error("", e);
			}
		}
		return Activator.getImageDescriptor("icons/SMALL/identity_16.png");
	}
	
	public FontData getFont( Object element ){
		// This casts without an instanceof check, so the node must wrap an EmpUserClient.
		EmpUserClient user = (EmpUserClient) ((TreeObject) element).getNodeObject();
		try {
			if (user.getStatut().getEmpStatutId().equals(5L)) {
				return new FontData("",8,SWT.ITALIC);
			}
		} catch (FetchException e) {
			logger.error("", e);
		}
		return new FontData("",8,SWT.BOLD);	
	}
	
	public RGB getForeground( Object element ){
		// Status-5 users get (150,150,150), lighter than the (100,100,100) used for everyone else
		// and after fetch failures.
		EmpUserClient user = (EmpUserClient) ((TreeObject) element).getNodeObject();
		try {
			if (user.getStatut().getEmpStatutId().equals(5L)) {
				return new RGB(150,150,150);
			}
		} catch (FetchException e) {
			logger.error("", e);
		}
		return new RGB(100,100,100);
	}
}
