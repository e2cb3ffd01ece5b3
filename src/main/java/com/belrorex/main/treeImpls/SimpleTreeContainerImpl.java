/*
 * Tree model whose lifetime belongs to the caller, unlike the singletons here. It adds only a
 * dirty-state holder and does not call rebuildTree when constructed.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.main.dirtytools.IDirtyControled;
import com.belrorex.main.dirtytools.IDirtyState;
import com.belrorex.main.treetools.ITreeDataModel;

public class SimpleTreeContainerImpl extends ITreeDataModel implements IDirtyControled {
	
	private IDirtyState dirtyState;

	public SimpleTreeContainerImpl() {
		super(SimpleTreeContainerImpl.class.getCanonicalName());
	}

	@Override
	public IDirtyState getDirtyState() { return dirtyState; }
	
	@Override
	public void setDirtyState(IDirtyState _dirtyState) { this.dirtyState = _dirtyState; }
}
