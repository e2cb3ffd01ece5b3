/*
 * Lazily created singleton that holds one current order and notifies observers whenever it is
 * replaced. setOrder clears the pool objects tagged with this instance's tag for the previous
 * order, tags the new order, then notifies observers with it.
 */
package com.belrorex.main.tool;

import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;

import java.util.Observable;

public class OrderCopyId extends Observable {

	private static OrderCopyId instance;

	public static final String ID = OrderCopyId.class.getCanonicalName();
	private ClientTag clientTag = null;

	private OmOrderClient order = null;

	private OrderCopyId() {
	}

	public static synchronized OrderCopyId getInstance() {
		if (instance == null) {
			instance = new OrderCopyId();
		}
		return instance;
	}

	public ClientTag getClientTag() {
		if (clientTag == null)
			clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName() + "@" + getClass().hashCode());
		return clientTag;
	}

	public OmOrderClient getOrder() {
		return order;
	}

	public String getOrderLabel() {
		// With no order set, the label is "Quotation". Otherwise it is the order name and document
		// reference separated by a space.
		if (order == null)
			return "Quotation";
		return order.getName() + " " + order.getDocRef();
	}

	public void setOrder(OmOrderClient _order) {
		if (order != null) {
			ClientPoolTagger.getInstance().clearClientTag(getClientTag().getName());
		}
		order = _order;
		ClientPoolTagger.getInstance().addClientTag(order, getClientTag());
		// Observable sends nothing unless setChanged is called before notifyObservers.
		setChanged();
		// order or null must be passed in arg to notify all who want to use it
		notifyObservers(order);
	}

}
