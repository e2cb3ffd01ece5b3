/*
 * One shared tree model with a fixed string id and no overridden behavior, so its content and
 * rules come wholly from ITreeDataModel.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.main.treetools.ITreeDataModel;

public class ProductSearchContainerImpl extends ITreeDataModel {

	private static ProductSearchContainerImpl instance = null;
	
	private ProductSearchContainerImpl() {
		super("ProductSearchContainerImpl");
		
		rebuildTree();
	}
	
	public static synchronized ProductSearchContainerImpl getInstance() {
		if (instance == null)
			instance = new ProductSearchContainerImpl();
		return instance;
	}
}
