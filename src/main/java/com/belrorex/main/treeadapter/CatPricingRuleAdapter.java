/*
 * Styles pricing-rule nodes so that main rules are normal and black and the others italic and
 * grey. The text colour also flags a rule whose basic tree node fails a consistency check, and
 * that red takes precedence over the main/other colour.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatPricingRuleClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class CatPricingRuleAdapter extends TreeObjectAdapter
{
	private static final Logger logger = Logger.getLogger(CatPricingRuleAdapter.class);
	
	public CatPricingRuleAdapter ()
	{
		super ();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/PRICINGRULE_SMALL.png");
	}
	
	@Override
	public FontData getFont(Object element)
	{
		CatPricingRuleClient pr = (CatPricingRuleClient)((ITreeObject)element).getNodeObject();
		
		if (pr.isMainRule())
			return new FontData("", 8, SWT.NORMAL);
		else
			return new FontData("", 8, SWT.ITALIC); 
	}
	
	@Override
	public RGB getForeground(Object element)
	{		
		CatPricingRuleClient pr = (CatPricingRuleClient)((ITreeObject)element).getNodeObject();
		
		try
		{
			// The node with id 1 is exempt, while any other basic tree node that is not a last
			// node turns the rule red. A fetch failure is logged and the colour falls back to the
			// main/other choice below.
			if((pr.getCatBasicTree().getBasicTreeId() != 1) && !pr.getCatBasicTree().isLastNode())
				return new RGB(255,0,0); // le nœud est incohérent => pas une feuille et n'est pas la racine
		}
		catch (FetchException e)
		{
			logger.error("", e);
		}
		
		// Non-main rules use grey 122,122,122, a lighter shade than the 100,100,100 used
		// elsewhere.
		if (pr.isMainRule())
			return new RGB(0,0,0);
		else
			return new RGB(122,122,122); 
	}
}
