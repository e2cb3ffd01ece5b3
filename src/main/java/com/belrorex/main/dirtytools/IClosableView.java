package com.belrorex.main.dirtytools;

/**
 * A view that can veto or confirm its own closing.
 */
public interface IClosableView {
	public boolean isDirty ();

	//Ask dataProvider if it is OK to close
	public boolean canClose();
	public void closeAbort();
	public void closeConfirm();
}
