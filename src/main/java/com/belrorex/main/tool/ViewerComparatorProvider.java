/*
 * Supplies ready-made JFace ViewerComparator instances as public static fields, each giving a
 * viewer one sort rule for one kind of element. Most unwrap ITreeObject or TreeObject elements to
 * their node objects and pass them to comparators in ComparatorProvider. The tax, payment lookup,
 * order detail, receivable, balance detail and remise comparators cast the raw elements instead.
 * Several rank node types against each other before comparing values, and pairs they do not handle
 * compare as 0 or go to the JFace default. FetchException from the lookups is caught, logged
 * through the shared logger and turned into a fixed result.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustAccountContactClient;
import com.belrorex.data.cust.CustAccountReceivableClient;
import com.belrorex.data.cust.CustBalanceDetailClient;
import com.belrorex.data.cust.CustBillDetailClient;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.cust.CustGroupClient;
import com.belrorex.data.cust.CustHoldingDetailClient;
import com.belrorex.data.cust.CustPhoneBookClient;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.lu.LuPaymentModeClient;
import com.belrorex.data.lu.LuPaymentTermClient;
import com.belrorex.data.lu.LuPaymentTermDelayClient;
import com.belrorex.data.lu.LuPaymentTriggerClient;
import com.belrorex.data.om.OmBuyOrderDetailClient;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.om.OmProjectContainerClient;
import com.belrorex.data.om.OmQuoteClient;
import com.belrorex.data.om.OmSupplierInvoiceBuyOrderMapClient;
import com.belrorex.data.om.OmSupplierInvoiceDetailClient;
import com.belrorex.data.site.SiteTemplateClient;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.commons.lang.IllegalClassException;
import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public class ViewerComparatorProvider {
	
	/**
	 * One logger shared by every comparator here for fetch failures and unhandled type pairs.
	 */
	final static Logger	logger	= Logger.getLogger(ViewerComparatorProvider.class);

	
	/**
	 * Orders tree elements, which must be TreeObject instances or the cast fails. CatAppTreeClient
	 * nodes rank ahead of all others, then same-class nodes compare by name.
	 */
	public static final ViewerComparator catAppTreeElseByTreeObjectName =  new ViewerComparator(){

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			Object nodeObject1 = ((TreeObject)e1).getNodeObject();
			Object nodeObject2 = ((TreeObject)e2).getNodeObject();

			// A CatAppTreeClient node always sorts ahead of a node of another type; two
			// CatAppTreeClient nodes go on to the name rule below.
			if(nodeObject1  instanceof CatAppTreeClient && !(nodeObject2 instanceof CatAppTreeClient)){
				return -1;
			}
			
			if(nodeObject2 instanceof CatAppTreeClient && !(nodeObject1 instanceof CatAppTreeClient)){
				return 1;
			}

			// Same-class pairs go to treeObjectByName, which receives the TreeObject wrappers
			// rather than the node objects.
			if(nodeObject1.getClass() == nodeObject2.getClass()){
				return ComparatorProvider.treeObjectByName.compare((TreeObject) e1, (TreeObject) e2);
			}
			
			// Two nodes of different classes, neither of them a CatAppTreeClient, tie at 0.
			return 0;
		}

	};


	/**
	 * Elements must be ITreeObject wrappers around CatAppTreeClient nodes; the order comes from
	 * catAppTreeClientByOrderElseById.
	 */
	public static final ViewerComparator catAppTreeClientByOrderNumber = new ViewerComparator(){
		
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.catAppTreeClientByOrderElseById.compare((CatAppTreeClient) ((ITreeObject) e1).getNodeObject(), (CatAppTreeClient) ((ITreeObject) e2).getNodeObject());
		}
		
	};

	
	/**
	 * Here the viewer elements are the CatTaxClient objects themselves, not tree wrappers.
	 */
	public static final ViewerComparator catTaxByTaxId = new ViewerComparator(){
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.catTaxClient.compare((CatTaxClient)e1, (CatTaxClient)e2);
		}
	};
	
	/**
	 * Sorts account-contact links by the linked account's name with case-sensitive
	 * String.compareTo. If either lookup throws FetchException, the error is logged and the pair
	 * ties.
	 */
	public static final ViewerComparator custAccountContactByAccount = new ViewerComparator(){

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			try {
				return ((CustAccountContactClient) ((ITreeObject) e1).getNodeObject()).getCustAccount().getName().compareTo(
				((CustAccountContactClient) ((ITreeObject) e2).getNodeObject()).getCustAccount().getName());
			} catch (FetchException e) {
				logger.error("", e);
				return 0;
			}
		}
		
	};

	/**
	 * Same pattern as custAccountContactByAccount, but keyed on the linked contact's last name.
	 */
	public static final ViewerComparator custAccountContactByContact = new ViewerComparator(){

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			try {
				return ((CustAccountContactClient) ((ITreeObject) e1).getNodeObject()).getCustContact().getLastName().compareTo(
					((CustAccountContactClient) ((ITreeObject) e2).getNodeObject()).getCustContact().getLastName());
			} catch (FetchException e) {
				logger.error("", e);
				return 0;
			}
		}
		
	};

	/**
	 * Orders by the nodes' phone numbers through their own compareTo; nothing here is caught, so a
	 * failure in a getter propagates to the viewer.
	 */
	public static final ViewerComparator custPhoneBook = new ViewerComparator(){
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ((CustPhoneBookClient) ((ITreeObject) e1).getNodeObject()).getPhoneNumber().compareTo(
					((CustPhoneBookClient) ((ITreeObject) e2).getNodeObject()).getPhoneNumber());
		}
	};


	/**
	 * Unwraps CustProjectClient nodes and delegates to custProjectClientByEstimatedDate.
	 */
	public static final ViewerComparator custProject = new ViewerComparator() {
		public int compare(Viewer _viewer, Object e1, Object e2) {
			return ComparatorProvider.custProjectClientByEstimatedDate.compare(
					(CustProjectClient) ((ITreeObject) e1).getNodeObject(),
					(CustProjectClient) ((ITreeObject) e2).getNodeObject());
		}
	};

	/**
	 * Contact view sort: two contacts go by last name and two phone book entries by phone type id.
	 * Any mixed or other pair logs a warning and ties at 0.
	 */
	public static final ViewerComparator forContactGUI = new ViewerComparator() {
		public int compare(Viewer view, Object e1, Object e2) {
			Object nodeObject1 = ((ITreeObject) e1).getNodeObject();
			Object nodeObject2 = ((ITreeObject) e2).getNodeObject();
			if (nodeObject1 instanceof CustContactClient && nodeObject2 instanceof CustContactClient) {
				return ComparatorProvider.custContactClientByLastName.compare((CustContactClient)  nodeObject1, (CustContactClient) nodeObject2);
			} else if (nodeObject1 instanceof CustPhoneBookClient && nodeObject2 instanceof CustPhoneBookClient) {
				return ComparatorProvider.custPhoneBookClientByPhoneTypeId.compare(
						(CustPhoneBookClient) nodeObject1, (CustPhoneBookClient) nodeObject2);
			} else {
				logger.warn("{ContactView}Unknown rule sort for : " + nodeObject1.getClass().getCanonicalName()
						+ " / " + nodeObject2.getClass().getCanonicalName());
				return 0;
			}
		}
	};

	
	/**
	 * Navigation tree sort: String nodes rank ahead of everything and compare by natural string
	 * order. Two groups go by name and two accounts by entity id, then name. Anything else is
	 * logged and ties.
	 */
	public static final ViewerComparator forCrmNavigationGUI = new ViewerComparator() {
		public int compare(Viewer v, Object e1, Object e2) {

			ITreeObject tree1 = (ITreeObject) e1;
			ITreeObject tree2 = (ITreeObject) e2;

			// Example: a String node against a CustGroupClient node gives -1, so label nodes sit
			// above data nodes.
			if (tree1.getNodeObject() instanceof String) {
				if (tree2.getNodeObject() instanceof String) {
					return ((String) tree1.getNodeObject()).compareTo((String) tree2.getNodeObject());
				} else {
					return -1;
				}
			} else {
				if (tree2.getNodeObject() instanceof String) {
					return 1;
				}
			}

			if (tree1.getNodeObject() instanceof CustGroupClient && tree2.getNodeObject() instanceof CustGroupClient) {
				return ComparatorProvider.treeObjectByName.compare(tree1, tree2);

			} else if (tree1.getNodeObject() instanceof CustAccountClient && tree2.getNodeObject() instanceof CustAccountClient) {

				// The ids start null and are only read after both fetches succeed, because a
				// failure returns early.
				Long entityId1 = null;
				Long entityId2 = null;
				try {
					entityId1 = ((CustAccountClient) tree1.getNodeObject()).getLuAccountEntity().getAccountEntityId();
					entityId2 = ((CustAccountClient) tree2.getNodeObject()).getLuAccountEntity().getAccountEntityId();
				} catch (FetchException e) {
					logger.error("", e);
					return 0;
				}
				
				// longValue() is compared so that equal ids held in distinct Long objects count as
				// equal. Accounts under the same entity id then go by name; otherwise the lower
				// entity id comes first, so ids 2 and 5 give a negative result whatever the names.
				if(entityId1.longValue() == entityId2.longValue()){
					return ComparatorProvider.treeObjectByName.compare(tree1, tree2);
				}else{
					return entityId1.compareTo(entityId2);
				}
			} else {
				// A group against an account, or any other class pair, reaches here, is logged as
				// an error and ties.
				logger.error("Unsupported Classes " + tree1.getNodeObject().getClass().getCanonicalName() + "/"
						+ tree2.getNodeObject().getClass().getCanonicalName());
				return 0;
			}
		}
	};

	/**
	 * Events that are not done come first, because Boolean.compareTo ranks false below true.
	 * Events with the same done flag are passed to custEventClientByEventDate in swapped order,
	 * which reverses that comparator's date order.
	 */
	public static final ViewerComparator forEventGUI = new ViewerComparator() {
		public int compare(Viewer _viewer, Object e1, Object e2) {
			CustEventClient event1 = (CustEventClient) ((ITreeObject) e1).getNodeObject();
			CustEventClient event2 = (CustEventClient) ((ITreeObject) e2).getNodeObject();
			if (event1.isDone().equals(event2.isDone())) {
				return ComparatorProvider.custEventClientByEventDate.compare(event2, event1);
			} else {
				return event1.isDone().compareTo(event2.isDone());
			}
		}
	};

	/**
	 * Quotation list sort. Unlike the other comparators, it rejects a non-TreeObject element with
	 * IllegalClassException naming the expected and actual classes.
	 */
	public static final ViewerComparator forListQuotation = new ViewerComparator() {
		public int compare(Viewer v, Object o1, Object o2) {

			if (!(o1 instanceof TreeObject)) {
				throw new IllegalClassException(TreeObject.class, o1.getClass());
			}
			if (!(o2 instanceof TreeObject)) {
				throw new IllegalClassException(TreeObject.class, o2.getClass());
			}

			Object e1 = ((TreeObject) o1).getNodeObject();
			Object e2 = ((TreeObject) o2).getNodeObject();


			if (e1 instanceof OmProjectContainerClient && e2 instanceof OmProjectContainerClient) {
				// A container without an id, which has not yet been stored, goes after one that
				// has an id. When both ids are null the pair is equal.
				if(((OmProjectContainerClient) e1).getProjectContainerId() == null){
					return ((OmProjectContainerClient) e2).getProjectContainerId() == null ? 0 : 1;
				}
				
				if(((OmProjectContainerClient) e2).getProjectContainerId() == null){
					return -1;
				}
				
				return ComparatorProvider.omProjectContainerClientById.compare(
						(OmProjectContainerClient) e1, (OmProjectContainerClient) e2);
			} else if (e1 instanceof OmProjectContainerClient && e2 instanceof OmQuoteClient) {
				return -1;
			} else if (e1 instanceof OmQuoteClient && e2 instanceof OmProjectContainerClient) {
				return 1;
			} else if (e1 instanceof OmOrderClient && e2 instanceof OmOrderClient) {
				
				// Orders use the same null-id rule as containers before they are compared by order
				// id.
				if(((OmOrderClient) e1).getOrderId() == null){
					return ((OmOrderClient) e2).getOrderId() == null ? 0 : 1;
				}
				
				if(((OmOrderClient) e2).getOrderId() == null){
					return -1;
				}
				
				
				return ComparatorProvider.omOrderClientByOrderId.compare((OmOrderClient) e1, (OmOrderClient) e2);
			}
			
			// Every other pair ties at 0, including two quotes or an order against a quote.
			return 0;
		
		}
	};

	/**
	 * Product-to-source sort: sales order lines go by their line sorting value, and buy order
	 * lines by available stock, then supplier price.
	 */
	public static final ViewerComparator forProductToSourceGUI = new ViewerComparator() {
		public int compare(Viewer viewer, Object e1, Object e2) {
	
			Object o1 = ((TreeObject) e1).getNodeObject();
			Object o2 = ((TreeObject) e2).getNodeObject();
	
			if(o1 instanceof OmOrderDetailClient && o2 instanceof OmOrderDetailClient	){
				
				return  ((OmOrderDetailClient)o1).getOrderLineSorting().compareTo(((OmOrderDetailClient)o2).getOrderLineSorting());
			
			}else if(o1 instanceof OmBuyOrderDetailClient && o2 instanceof OmBuyOrderDetailClient){
				
				double c1 = 0;
				double c2 = 0;
				long q1 = 0;
				long q2 = 0;
				// A FetchException from any call in this block skips the ranking and goes to the
				// catch below.
				try {
					
					OmBuyOrderDetailClient  omBuyOrderDetailClient1 = ((OmBuyOrderDetailClient)o1);
					OmBuyOrderDetailClient omBuyOrderDetailClient2 = ((OmBuyOrderDetailClient)o2);
			
					
					q1 = omBuyOrderDetailClient1.getCatStock().getQuantityAvail();
					q2 = omBuyOrderDetailClient2.getCatStock().getQuantityAvail();
	
					c1	 = omBuyOrderDetailClient1.getProductSupplierPrice();
					c2 = omBuyOrderDetailClient2.getProductSupplierPrice();
	
					// lines with stock available come first, then by supplier price
					if (q1 == 0 || q2 == 0) {
						
						// Only one line can have stock here: q1=3, q2=0 returns -1, and q1=0, q2=3
						// returns 1.
						if (q1 != 0) {
							return -1;
						}
						
						if (q2 != 0) {
							return  1;
						}
						
						// Both lines are out of stock here, so the cheaper supplier price comes
						// first. Equal prices return 0.
						return Double.compare(c1, c2);
					}
	
					// Both lines have stock, so the quantity itself is ignored. q1=10, c1=5.0
					// against q2=1, c2=4.0 gives 1, which puts the cheaper second line first.
					return Double.compare(c1, c2);
	
				} catch (FetchException e) {
					logger.error("", e);
				}
	
				// After a logged fetch failure the first argument ranks first, whichever element
				// failed.
				return -1;
			}
	
			// Other class pairs tie at 0.
			return 0;
		}
	};
	
	
	public static final ViewerComparator forTplProduit = new ViewerComparator() {
		public int compare(Viewer _viewer, Object e1, Object e2) {

			// A CatAppTreeClient node comes first here too, ahead of a node of another type; two
			// CatAppTreeClient nodes go on to the same-class name rule. Because of these two early
			// returns, the CatAppTreeClient branches below never match.
			if (((TreeObject) e1).getNodeObject() instanceof CatAppTreeClient
					&& !(((TreeObject) e2).getNodeObject() instanceof CatAppTreeClient)) {
				return -1;
			}

			if (((TreeObject) e2).getNodeObject() instanceof CatAppTreeClient
					&& !(((TreeObject) e1).getNodeObject() instanceof CatAppTreeClient)) {
				return 1;
			}

			if (((TreeObject) e1).getNodeObject() instanceof CatAppTreeClient
					&& ((TreeObject) e2).getNodeObject() instanceof SiteTemplateClient) {
				return -1;
			} else if (((TreeObject) e1).getNodeObject() instanceof SiteTemplateClient
					&& ((TreeObject) e2).getNodeObject() instanceof CatAppTreeClient) {
				return 1;
			} else if (((TreeObject) e1).getNodeObject().getClass() == ((TreeObject) e2).getNodeObject().getClass()) {
				return ComparatorProvider.treeObjectByName.compare(((TreeObject) e1), ((TreeObject) e2));
			} else {
				return 0;
			}
		}

	};


	
	/**
	 * Payment terms are raw elements here and sort by days through luPaymentTermClientByDays.
	 */
	public static final ViewerComparator luPaymentTermClient = new ViewerComparator() {
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.luPaymentTermClientByDays.compare((LuPaymentTermClient) e1, (LuPaymentTermClient) e2);
		}
	};
	
	/**
	 * This comparator and the next three cast raw elements to payment mode, term, delay and
	 * trigger clients. Each delegates to the matching ComparatorProvider comparator.
	 */
	public static final ViewerComparator luPaymentModeClientById = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.luPaymentModeClient.compare((LuPaymentModeClient) e1, (LuPaymentModeClient) e2);
		}
	};

	public static final ViewerComparator luPaymentTermClientById = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.luPaymentTermClient.compare((LuPaymentTermClient) e1, (LuPaymentTermClient) e2);
		}
	};

	public static final ViewerComparator luPaymentTermDelayClientById = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.luPaymentTermDelayClient.compare((LuPaymentTermDelayClient) e1, (LuPaymentTermDelayClient) e2);
		}
	};

	public static final ViewerComparator LuPaymentTriggerClientById = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ComparatorProvider.luPaymentTriggerClient.compare((LuPaymentTriggerClient) e1, (LuPaymentTriggerClient) e2);
		}
	};

	/**
	 * Unwraps invoice nodes and sorts them by invoice date through omInvoice_InvoiceDate.
	 */
	public static final ViewerComparator omInvoice = new ViewerComparator() {
		public int compare(Viewer _viewer, Object e1, Object e2) {
			return ComparatorProvider.omInvoice_InvoiceDate.compare(
					(OmInvoiceClient) ((ITreeObject) e1).getNodeObject(),
					(OmInvoiceClient) ((ITreeObject) e2).getNodeObject());
		}
	};

	/**
	 * Expects raw OmOrderDetailClient elements, not tree wrappers; any other element ties at 0.
	 */
	public static final ViewerComparator omOrderDetailClient = new ViewerComparator() {
		public int compare(Viewer v, Object e1, Object e2) {
			
			if (e1 instanceof OmOrderDetailClient && e2 instanceof OmOrderDetailClient) {
				return ComparatorProvider.omOrderDetailClientByLineSorting.compare((OmOrderDetailClient) e1, (OmOrderDetailClient) e2);
			}
			return 0;
		}
	};

	/**
	 * Supplier-invoice-to-buy-order links go by buy order id. Anything else falls back to the
	 * default ViewerComparator ordering, which sorts by label text.
	 */
	public static final ViewerComparator omSupplierInvoiceBuyOrder = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			if (e1 instanceof ITreeObject && e2 instanceof ITreeObject
				&& ((ITreeObject) e1).getNodeObject() instanceof OmSupplierInvoiceBuyOrderMapClient
				&& ((ITreeObject) e2).getNodeObject() instanceof OmSupplierInvoiceBuyOrderMapClient) {
				
				return ComparatorProvider.omSupplierInvoiceBuyOrderMapClientBuyBuyOrderId.compare(
						(OmSupplierInvoiceBuyOrderMapClient) ((ITreeObject) e1).getNodeObject(),
						((OmSupplierInvoiceBuyOrderMapClient) ((ITreeObject) e2).getNodeObject()));
						
			}
			return super.compare(viewer, e1, e2);
		}
	};

	/**
	 * Supplier invoice detail lines follow the same shape and sort by buy line sorting, but the
	 * fallback also logs a warning on every such comparison.
	 */
	public static final ViewerComparator omSupplierInvoiceDetail = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			if (e1 instanceof ITreeObject && e2 instanceof ITreeObject
				&& ((ITreeObject) e1).getNodeObject() instanceof OmSupplierInvoiceDetailClient
				&& ((ITreeObject) e2).getNodeObject() instanceof OmSupplierInvoiceDetailClient) {
	
				return ComparatorProvider.omSupplierInvoiceDetailBuyLineSorting.compare(
					(OmSupplierInvoiceDetailClient) ((ITreeObject) e1).getNodeObject(),
					(OmSupplierInvoiceDetailClient) ((ITreeObject) e2).getNodeObject());
			} else {
				logger.warn("comparing wrong objects in viewerInvoiceDetail");
				return super.compare(viewer, e1, e2);
			}
		}
	};

	/**
	 * Raw receivable elements, ordered by their receivable ids' own compareTo.
	 */
	public static final ViewerComparator custAccountReceivableClient = new ViewerComparator() {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			CustAccountReceivableClient acc1 = (CustAccountReceivableClient) e1;
			CustAccountReceivableClient acc2 = (CustAccountReceivableClient) e2;
			return acc1.getAccountReceivableId().compareTo(acc2.getAccountReceivableId());
		}
	};
	
	/**
	 * Balance detail lines sort by three keys in turn: account id, entry category ignoring case,
	 * then balance detail id.
	 */
	public static final ViewerComparator custBalanceDetailClient = new ViewerComparator() {
		public int compare(Viewer viewer, Object e1, Object e2) {
			CustBalanceDetailClient d1 = (CustBalanceDetailClient) e1;
			CustBalanceDetailClient d2 = (CustBalanceDetailClient) e2;
			int n = 0;
			try {
				n = d1.getCustBalance().getCustAccountReceivable().getCustAccount().getAccountId()
						.compareTo(d2.getCustBalance().getCustAccountReceivable().getCustAccount().getAccountId());
				if (n != 0) {
					return n;
				}
			} catch (FetchException e) {
				// A fetch failure does not end the comparison; it falls through to the category
				// and id keys.
				logger.error("",e);
			}

			n = d1.getEntryCategory().compareToIgnoreCase(d2.getEntryCategory());
			if (n != 0) {
				return n;
			}

			return d1.getBalanceDetailId().compareTo(d2.getBalanceDetailId()); 

		}
	};

	/**
	 * Sorts the remise table, which holds bill and holding details; unlike the other fields, this
	 * one is not final. For elements of different classes, a CustBillDetailClient comes first:
	 * bill against holding gives -1, and holding against bill gives 1.
	 */
	public static ViewerComparator tableViewerRemise = new ViewerComparator() {
		public int compare(Viewer viewer, Object e1, Object e2) {
			if(e1.getClass() != e2.getClass()){
				return ((e1 instanceof CustBillDetailClient)  ? -1 : 1);
			}
			
			int n = 0;
			
			// Same-class pairs compare by account id, then by invoice id. The else branch casts to
			// CustHoldingDetailClient, so any other class fails with ClassCastException there.
			if (e1 instanceof CustBillDetailClient) {
				CustBillDetailClient d1 = (CustBillDetailClient) e1;
				CustBillDetailClient d2 = (CustBillDetailClient) e2;
				
				try {
					n = d1.getCustBill().getCustRemise().getCustAccountReceivable().getCustAccount().getAccountId()
							.compareTo(d2.getCustBill().getCustRemise().getCustAccountReceivable().getCustAccount().getAccountId());
					if (n != 0) {
						return n;
					}
					// Equal account ids fall back to the invoice ids' own ordering.
					return d1.getOmInvoice().getInvoiceId().compareTo(d2.getOmInvoice().getInvoiceId());  

				} catch (FetchException ex) {
					logger.error("Bill Detail 1 : " + d1.getBillDetailId() + " # Bill Detail 1 : " + d2.getBillDetailId(), ex);
					// A fetch failure is logged with both detail ids and the pair ties.
					return 0;
				}
			} else { //e1 instanceof CustHoldingDetailClient
				CustHoldingDetailClient d1 = (CustHoldingDetailClient) e1;
				CustHoldingDetailClient d2 = (CustHoldingDetailClient) e2;
				
				try {
					n = d1.getCustHolding().getCustRemise().getCustAccountReceivable().getCustAccount().getAccountId()
							.compareTo(d2.getCustHolding().getCustRemise().getCustAccountReceivable().getCustAccount().getAccountId());
					if (n != 0) {
						return n;
					}
					return d1.getOmInvoice().getInvoiceId().compareTo(d2.getOmInvoice().getInvoiceId());  

				} catch (FetchException ex) {
					logger.error("Bill Detail 1 : " + d1.getHoldingDetailId() + " # Bill Detail 1 : " + d2.getHoldingDetailId(), ex);
					return 0;
				}
				
			}

		}
	};

}
