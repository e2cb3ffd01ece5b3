/*
 * Action that shows who holds the lock on a record and, when run, asks the LockManager to release
 * it. Each reSetInput call swaps the record and rebuilds label, tooltip and enabled state from the
 * current locker.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.action.BelrorexAllowedAction;

public class UnLockAction extends BelrorexAllowedAction
{
	public static final String ID = UnLockAction.class.getCanonicalName();
	private IClient input = null;
	
	public UnLockAction(IClient _input)
	{
		super(ID);
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/LOCK_SMALL.png"));
		reSetInput(_input);
	}
	@Override
	public void run() {
		LockManager.getInstance().ask4Release(input);
	}
	
	public void reSetInput(IClient _input)
	{
		input = _input;
		resetMenu();
	}
	private void resetMenu()
	{
		// Starts disabled with an unknown status, which stays when input is null or no locker is
		// known.
		setText("(Lock)");
		setToolTipText("Unknown Locking Status");
		setEnabled(false);
		if (input == null) return;
		EmpUserClient locker = LockManager.getInstance().getLocker(input);
		if (locker == null) return;
		setText(locker.getLastName());		
		setToolTipText(locker.getFirstName()+" "+locker.getLastName()+" is locking the record");
		// Enabled only if allowed and the locker differs from the application's system user.
		setEnabled(isAllowed() && !locker.equals(ApplicationContext.getInstance().getSystemUser()));
	}	
}
