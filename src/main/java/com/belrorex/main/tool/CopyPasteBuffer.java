package com.belrorex.main.tool;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CopyPasteBuffer.
 */
public class CopyPasteBuffer {

	/** The Constant ID. */
	public static final String ID = CopyPasteBuffer.class.getCanonicalName();

	/** The instance. */
	private static CopyPasteBuffer instance = null;

	/** The client tag. */
	private ClientTag     clientTag = null;

	/** The order. */
	private OmOrderClient order     = null;
	
	/** The account. */
	private CustAccountClient account   = null;

	/** The strings. */
	private List<String>  strings   = new ArrayList<String>();

	/** The call in contact. */
	private List<CustContactClient>  callInContact = new ArrayList<CustContactClient>();

	/**
	 * Instantiates a new copy paste buffer.
	 */
	private CopyPasteBuffer() {
	}

	/**
	 * Gets the single instance of CopyPasteBuffer.
	 *
	 * @return single instance of CopyPasteBuffer
	 */
	public static synchronized CopyPasteBuffer getInstance() {
		if ( instance == null ) {
			instance = new CopyPasteBuffer();
		}
		return instance;
	}

	/**
	 * Gets the client tag.
	 *
	 * @return the client tag
	 */
	public ClientTag getClientTag() {
	    if ( clientTag == null ) {
	        // The tag is created on first use and reused afterwards, so every buffered client
	        // carries the same tag.
	        clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName() + "@" + getClass().hashCode());
	    }
	    return clientTag;
	}

	/**
	 * <ul><b>Description:</b><br>
	 * <br>This tag the clients that are contained into the buffer.
	 * @param oldClient the oldClient to untag and that currently contained
	 * @param newClient the newClient to tag and that will be contained
	 */
	private void tagClient(IClient oldClient, IClient newClient) {
       // The old client loses its tag before the new one gains it; passing the same client in both
       // clears and then re-adds the tag.
       if ( oldClient != null ) {
            ClientPoolTagger.getInstance().clearClient(oldClient, getClientTag());
        }
        if ( newClient != null ) {
            ClientPoolTagger.getInstance().addClientTag(newClient, getClientTag());
        }
	}

	/**
	 * Gets the order.
	 *
	 * @return the order
	 */
	public OmOrderClient getOrder() {
		return order;
	}

	/**
	 * Sets the order.
	 *
	 * @param _order the new order
	 */
	public void setOrder(OmOrderClient _order) {
	    // Tagging runs before the field changes, so order still holds the client whose tag is
	    // cleared.
	    tagClient(order, _order);
		order = _order;
	}

	/**
	 * Gets the account.
	 *
	 * @return the account
	 */
	public CustAccountClient getAccount() {
		return account;
	}

	/**
	 * Sets the account.
	 *
	 * @param _account the new account
	 */
	public void setAccount(CustAccountClient _account) {
	    tagClient(account, _account);
		account = _account;

	}

	/**
	 * Gets the string.
	 *
	 * @return the string
	 */
	public synchronized String getString() {
		// Strings act as a stack, and the most recent one is returned; this read is
		// synchronized with setString.
		if ( strings.size() > 0 ) {
			return strings.get(strings.size() - 1);
		}
		return null;
	}

	/**
	 * Sets the string. A null value removes the last string.
	 *
	 * @param _string the new string
	 */
	public synchronized void setString(String _string) {

		// At most 10 strings are kept, and further ones are dropped silently rather than replacing
		// older entries.
		if ( _string != null && strings.size() >= 10 ) {
			return;
		}

		// Null pops the newest string; on an empty buffer it does nothing.
		if ( _string == null ) {
			if ( strings.size() > 0 ) {
				strings.remove(strings.size() - 1);
			}
		}
		else {
			strings.add(_string);
		}
	}

}
