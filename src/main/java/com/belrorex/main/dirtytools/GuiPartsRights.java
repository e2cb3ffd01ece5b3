/*
 * Applies the current system user's access rights to the SWT controls of views. setAccess on a
 * view walks its GuiPartToControl list, applies rights to each part and descends into parts that
 * are themselves views. setAccess on a single part fetches a right bitmask once, stores it on the
 * part, then enables, shows or hides, and colours the control. setReadOnly disables every control
 * regardless of rights. Calls must run on the SWT UI thread, since colours come from
 * Display.getCurrent().
 */
package com.belrorex.main.dirtytools;

import com.belrorex.data.factory.EmpFactory;
import com.belrorex.main.ApplicationContext;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

public class GuiPartsRights {
	public static final String 			ID 		= GuiPartsRights.class.getCanonicalName();
	private static final Logger 		logger 	= Logger.getLogger(GuiPartsRights.class);
	private static GuiPartsRights 	instance 		= null;

	private GuiPartsRights(){}
	
	public static synchronized GuiPartsRights getInstance() {
		if(instance == null)
			instance = new GuiPartsRights();
		return instance;
	}
	
	public void setAccess(List<GuiPartToControl> parts){
		if(parts != null)
			for(GuiPartToControl part : parts)
				setAccess(part);
	}
	
	/**
	 * Recurses into parts that are themselves IGuiBelrorex, so nested views get their rights
	 * too.
	 */
	public void setAccess(IGuiBelrorex gui){
		if(gui == null)
			return ;
		final List<GuiPartToControl> part2control = gui.getGuiPartsToControl();
		if(part2control != null)
			for(GuiPartToControl part : part2control){
				setAccess(part);
				if(part.getDirtyPart() instanceof IGuiBelrorex)
					setAccess((IGuiBelrorex)part.getDirtyPart());
			}
	}
	
	/**
	 * Disables every control of the view and its nested views; buttons keep their background,
	 * other controls get COLOR_INFO_BACKGROUND.
	 */
	public void setReadOnly(IGuiBelrorex gui){
		// gui must be non-null; nested views are handled before the part's own control.
		final List<GuiPartToControl> part2control = gui.getGuiPartsToControl();
		if(part2control != null)
			for(GuiPartToControl part : part2control){
				if(part.getDirtyPart() instanceof IGuiBelrorex)
					setReadOnly((IGuiBelrorex)part.getDirtyPart());
				if(part.getPartControl() != null){
					part.getPartControl().setEnabled(false);
					if(!(part.getPartControl() instanceof Button))
						part.getPartControl().setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
				}
			}
	}
	
	public void setAccess(GuiPartToControl partToControl){
		if(partToControl.getPartControl() == null)
			return;
		
		if(!partToControl.isControlRight())
			return;
			
		try{
			int color = SWT.COLOR_WHITE;
			boolean writable = false;
			boolean vu = writable ;
			
			// The right is fetched only when the part has none yet and is stored on the part, so
			// later calls reuse it instead of asking EmpFactory again.
			if(partToControl.getAccessRight() == null){
				partToControl.setAccessRight(EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(), partToControl.getPartId()));
			}
			// access right bits: 2 = write, 4 = read
			vu = ((partToControl.getAccessRight() & 2) == 2);
			writable = vu && !partToControl.isReadOnly();
			// When not writable the control is shown only if bit 4 is set, and gets background
			// COLOR_INFO_BACKGROUND instead of white.
			if(!writable ){
				color = SWT.COLOR_INFO_BACKGROUND;
				vu = ((partToControl.getAccessRight() & 4) == 4);
			}
			
			partToControl.getPartControl().setEnabled(writable);
			partToControl.getPartControl().setVisible(vu);
			
			if(!(partToControl.getPartControl() instanceof Button))
				partToControl.getPartControl().setBackground(Display.getCurrent().getSystemColor(color));
				
		}catch(Exception e){
			// Any failure, including the rights lookup, is logged and the remaining steps are
			// skipped, so the control keeps whatever state it already had.
			logger.error("Can't set Access to Part:" + partToControl.getPartId(),e);
		}
	}
}
