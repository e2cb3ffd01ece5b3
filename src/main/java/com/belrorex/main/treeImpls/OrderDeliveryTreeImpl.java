/*
 * Shows an order's purchase chain as a three-level tree: buy orders at the top, their details
 * below, and deliveries under each detail. The shared instance fills all three levels in
 * basicRebuild from the order held as input. expandTreeNode can instead load the lower levels of a
 * node the first time it is opened. getParentDaoClass and isClassStoredInTree describe the same
 * hierarchy, and a dirty-state holder lets the tree take part in unsaved-change tracking.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.om.OmBuyOrderClient;
import com.belrorex.data.om.OmBuyOrderDetailClient;
import com.belrorex.data.om.OmDeliveryClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.IDirtyControled;
import com.belrorex.main.dirtytools.IDirtyState;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import java.util.List;

import org.apache.log4j.Logger;

public class OrderDeliveryTreeImpl extends ITreeDataModel implements IDirtyControled {
	
	public final static String ID = OrderDeliveryTreeImpl.class.getCanonicalName();
	
	private static final Logger logger = Logger.getLogger(OrderDeliveryTreeImpl.class);
	
	private IDirtyState dirtyState = null;
	
	private static OrderDeliveryTreeImpl instance = null;
	
	private OrderDeliveryTreeImpl() {
		super(ID);
		rebuildTree();
	}
	
	public static synchronized OrderDeliveryTreeImpl getInstance() {
		if (instance == null)
			instance = new OrderDeliveryTreeImpl();
		return instance;
	}
	
	@Override
	public void basicRebuild() {
		super.basicRebuild();
		
		if (getInput() != null) {

			// The input must be an OmOrderClient. Its buy orders become the root nodes before
			// their children are read from them.
			List<OmBuyOrderClient> bos = OmFactory.getInstance().loadOmBuyOrderDetails4Order(((OmOrderClient)getInput()).getOrderId(), getClientTag());
			addNodeList2Tree(bos);
			
			for (ITreeObject boTree: getChildren()) {
			
				// A FetchException is caught per buy order, so a failure leaves that buy order
				// without details or deliveries while the others are still filled.
				try {
					List<OmBuyOrderDetailClient> bods = ((OmBuyOrderClient)boTree.getNodeObject()).getOmBuyOrderDetails();
					boTree.addNodeList2Tree(bods);
					
					for (ITreeObject bodTree: boTree.getChildren()) {
						List<OmDeliveryClient> deliveries = ((OmBuyOrderDetailClient)bodTree.getNodeObject()).getOmDeliverys();
						bodTree.addNodeList2Tree(deliveries);
					}
				} catch (FetchException e) {
					logger.error("", e);
				}
			}
		}
	}
	
	@Override
	protected void expandTreeNode(ITreeObject treeNode) {
		// The expanded flag is set before loading, so each node queries the factory at most once.
		// A null result from the factory adds nothing.
		if (!treeNode.wasExpended()) {
			treeNode.setExpended(true);
			
			if (treeNode.getNodeObject() instanceof OmBuyOrderClient) {
				List<OmBuyOrderDetailClient> bods = OmFactory.getInstance().loadOmBuyOrderDetail4OmBuyOrder(((OmBuyOrderClient)treeNode.getNodeObject()).getBuyOrderId(), getClientTag());
				
				if (bods != null)
					treeNode.addNodeList2Tree(bods);
			}

			if (treeNode.getNodeObject() instanceof OmBuyOrderDetailClient) {
				List<OmDeliveryClient> dels = OmFactory.getInstance().loadOmDeliveryForBuyOrder(((OmBuyOrderDetailClient)treeNode.getNodeObject()).getBuyOrderDetailId(), getClientTag());
				
				if (dels != null)
					treeNode.addNodeList2Tree(dels);
			}
		}
	}
	
	@Override
	public String getParentDaoClass(IClient child) {
		// Parent classes follow the tree levels: a delivery's parent is a detail, a detail's
		// parent is a buy order, and buy orders are roots.
		if (child instanceof OmBuyOrderClient)
			return null;
		else if (child instanceof OmBuyOrderDetailClient)
			return OmBuyOrderClient.class.getCanonicalName();
		else if (child instanceof OmDeliveryClient)
			return OmBuyOrderDetailClient.class.getCanonicalName();
		return null;
	}

	@Override
	public boolean isClassStoredInTree(String daoClass) {
		// With no order loaded the tree stores nothing, so all three classes are rejected.
		if (getInput() == null)
			return false;
		
		if (OmBuyOrderClient.class.getCanonicalName().equals(daoClass))
			return true;
		else if (OmBuyOrderDetailClient.class.getCanonicalName().equals(daoClass))
			return true;
		else if (OmDeliveryClient.class.getCanonicalName().equals(daoClass))
			return true;
			
		return false;
	}
	
	@Override
	public boolean isClientInterresting(IClient daoClient) {
		if (daoClient == null)
			return false;
		
		if (getInput() == null)
			return false;
		
		// A client counts only when getTreeObject already finds at least one node for it in this
		// tree.
		List<ITreeObject> nodes = getTreeObject(daoClient);
		if (nodes.size()!=0)
			return true;
		return false;
	}

	@Override
	public IDirtyState getDirtyState() { return dirtyState; }
	@Override
	public void setDirtyState(IDirtyState _dirtyState) { this.dirtyState = _dirtyState; }

}
