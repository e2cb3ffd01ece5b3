package com.belrorex.main.tool;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.treetools.ITreeObject;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Label provider shared through a single lazily created instance; text comes from the tree node
 * name, the client name, or toString as a fallback.
 */
public class BelrorexLabelProvider
extends LabelProvider
{
	/** logger definition */
	private final static Logger logger = Logger.getLogger(BelrorexLabelProvider.class);
	
	private static BelrorexLabelProvider instance = null;
	
	/**
	 * Instantiates a new label provider.
	 */
	private BelrorexLabelProvider() {
	}
	
	public static synchronized BelrorexLabelProvider getInstance() {
		if ( instance == null ) {
			instance = new BelrorexLabelProvider();
		}
		return instance;
	}
	
	/**
	 * Gets the display name of the element
	 *
	 * @param element
	 *            the element
	 *
	 * @return the tree object or client name, otherwise the element's toString
	 */
	@Override
	public String getText(Object element) {
	    if ( element instanceof ITreeObject ) {
	        return ((ITreeObject)element).getName();
	    }
	    else if ( element instanceof IClient ) {
	    	// When the client name cannot be resolved, the error is logged and the element's
	    	// toString is used instead.
	    	try {
                return DaoClientProvider.getInstance().getName((IClient)element);
            } catch (ClassNotFoundException e) {
                logger.error("IClient not found add in DaoClientProvider.getInstance().getName(IClient) :", e);
            }
	    }
		// A null element is not handled here and throws NullPointerException.
		return element.toString();
	}

}
