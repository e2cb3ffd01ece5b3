/*
 * Base for actions gated by a per-user permission mask. The constructor asks EmpFactory for the
 * mask of the current system user and this action id, then enables the action only when the lowest
 * bit is set. The mask is read once, at construction.
 */
package com.belrorex.main.action;

import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;

public class BelrorexAllowedAction extends Action {
	public static final String ID = BelrorexAllowedAction.class.getCanonicalName();
	private int allowed;
	
	private ClientTag tag;

	public synchronized ClientTag getClientTag() {
		if (tag == null) {
			// The key uses this base class's ID for every subclass, so only the hash code tells
			// instances apart.
			tag = ClientPoolTagger.getInstance().createClientTag(ID+this.hashCode());
		}
		return tag;
	}
	public BelrorexAllowedAction() {
		this(ID, SWT.FLAT);
	}

	public BelrorexAllowedAction(String _actionId) {
		this(_actionId, SWT.FLAT);
	}

	public BelrorexAllowedAction(String _actionId, int _style) {
		super(_actionId, _style);
		this.setId(_actionId);
		allowed = EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(), this.getId()); 
		this.setEnabled(isAllowed());
	}

	// The lowest bit of the permission mask grants access
	public final boolean isAllowed() {
		// For example, a mask of 5 gives 5 & 1 = 1 and allows, while a mask of 4 gives 0 and
		// denies.
		if ((getAllowed() & 1) == 1) {
			return true;
		}
		return false;
	}
	
	public int getAllowed() {
		return allowed;
	}

	
	
}
