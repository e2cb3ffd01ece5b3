/*
 * Document panel for a single order. setInput stores the order and reloads its documents. The
 * remaining members supply what the abstract composite asks for: the documents to list, a new
 * event for attaching documents, whether attaching is allowed now, the storage folder, and whether
 * a document belongs to this order. Documents can be attached only once the order has been saved.
 */
package com.belrorex.main.custdocument;

import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.service.exception.FetchException;
import com.belrorex.utils.Convertion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;

public class OrderDocumentComposite extends AbstractDocumentComposite {
    private final static Logger logger = org.apache.log4j.Logger.getLogger(OrderDocumentComposite.class);
    private OmOrderClient order;
    private Composite parent;
    public static final String ID = OrderDocumentComposite.class.getCanonicalName();
    /**
     * Tag created from this class id and passed when documents are loaded.
     */
    public final ClientTag TAG;

    public OrderDocumentComposite(Composite parent) {
	super(parent);
	this.parent = parent;
	TAG = ClientPoolTagger.getInstance().createClientTag(ID);
    }

    protected List<CustDocumentClient> loadDocuments() {
	// An order that was never saved has no id, so it shows an empty list.
	if (order.getOrderId() != null) {
	    return CustFactory.getInstance().loadOrderDocuments(order.getOrderId(), TAG);
	} else {
	    return new ArrayList<CustDocumentClient>();
	}
    }

    @Override
    public void setInput(Object input) {
	// Inputs of any other type are ignored and keep the previous order.
	if (input instanceof OmOrderClient) {
	    order = (OmOrderClient) input;
	    refresh();
	}
    }

    protected CustEventClient createNewEvent() {
	// The event is marked done with the current time, is owned by the logged-in user, has the
	// document event type, and is tied to this order and its business account. It returns null if
	// the account cannot be fetched.
	CustEventClient event = CustFactory.getInstance().createVolatileCustEventClient();
	event.setName("Order's Documents");
	event.setDone(true);
	event.setDoneDate(new Date());
	event.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
	event.setLuEventType(LuFactory.getInstance().getDocEventType());
	event.setOmOrder(order);
	try {
	    event.setCustAccount(order.getCustAccountBusiness());
	} catch (FetchException e) {
	    logger.error(e);
	    return null;
	}
	return event;
    }

    protected boolean canAttachDocuments() {
	if (order == null) {
	    return false;
	}
	try {
	    String key = DaoClientProvider.getInstance().getKey(order);
	    // An empty key, a null key or the text "null" all count as an order that is not yet saved.
	    if (key == null || key.equals("") || key.equals("null")) {
		MessageDialog.openWarning(parent.getShell(), "Cannot attach documents", "Save your Order before attaching documents.");
		return false;
	    }
	} catch (ClassNotFoundException e) {
	    logger.error(e);
	    MessageDialog.openError(parent.getShell(), "Fatal Error", "can't work contact IT.");
	    return false;
	}
	return true;
    }

    protected String getFolder() {
	// Builds "OmOrder/<created date formatted with dateFormatter_yyyy>/<orderId>/", with a
	// trailing slash, so callers can append a file name directly.
	return "OmOrder" + "/" + Convertion.dateFormatter_yyyy.format(order.getCreatedDate()) + "/" + order.getOrderId() + "/";
    }

    @Override
    protected boolean isValidCandidate(CustDocumentClient docClient) {
	if (order == null) {
	    return false;
	}
	try {
	    // Only documents whose event belongs to this order are accepted (an event on no order has none).
	    if (docClient.getCustEvent().getOmOrder() == null || !docClient.getCustEvent().getOmOrder().getOrderId().equals(order.getOrderId())) {
		return false;
	    }
	} catch (FetchException e) {
	    // A document whose event cannot be fetched is treated as not belonging to this order.
	    logger.error(e);
	    return false;
	}
	return true;
    }
}
