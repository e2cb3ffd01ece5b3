/*
 * Offers an "Open Account" viewer action for customer account selections that shows the selected
 * account's id and name in an information dialog titled by the menu label.
 */
package com.belrorex.plugin.example;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.action.ext.ViewerActionAbstract;

/**
 * The example's viewer action (viewerAction extension point): shows the selected account.
 */
public class ShowAccountAction extends ViewerActionAbstract {
	public static final String ID = ShowAccountAction.class.getCanonicalName();

	public ShowAccountAction() {
		super(ID);
	}

	@Override
	protected void exec() {
		// With several accounts selected only the first is shown.
		CustAccountClient account = (CustAccountClient) getSelectedClients().get(0);
		// A null id prints as "null" through string concatenation.
		MessageDialog.openInformation(getShell(), getMenuLabel(), account.getAccountId() + " " + account.getName());
	}

	@Override
	public boolean canEnableAction(IClient _preferedCandidate) {
		// Enabled whatever the candidate.
		return true;
	}

	@Override
	public List<Class> getSelectableCandidateClasses() {
		List<Class> classes = new ArrayList<Class>();
		classes.add(CustAccountClient.class);
		return classes;
	}

	@Override
	public String getMenuLabel() {
		return "Open Account";
	}
}
