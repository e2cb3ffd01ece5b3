/*
 * Supplies workbench label adapters for tree nodes by looking at the object each node wraps. The
 * factory keeps one adapter instance per wrapped type, created when the factory is constructed.
 * For an IWorkbenchAdapter or IWorkbenchAdapter2 request, getAdapter casts the adaptable to
 * ITreeObject and walks an instanceof chain over getNodeObject, returning the first matching
 * adapter. Anything unmatched, and any other requested type, yields null. getAdapterList
 * advertises the same two adapter types that getAdapter checks.
 */
package com.belrorex.main.treetools;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatAppTreeManufacturerFilterClient;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatComboValueClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatManufacturerSupplierClient;
import com.belrorex.data.cat.CatMeasureClient;
import com.belrorex.data.cat.CatPricingRuleClient;
import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.cat.CatProductRelationClient;
import com.belrorex.data.cat.CatProductRelationContainClient;
import com.belrorex.data.cat.CatSearchComboClient;
import com.belrorex.data.cat.CatSearchRuleClient;
import com.belrorex.data.cat.CatSearchSpecClient;
import com.belrorex.data.cat.CatSpecClient;
import com.belrorex.data.cat.CatSpecMapClient;
import com.belrorex.data.cat.CatSpecValueClient;
import com.belrorex.data.cat.CatStockClient;
import com.belrorex.data.cat.CatSupplierCategoryClient;
import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.data.cat.CatTreeMapClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.emp.EmpAppRoleUserClient;
import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.lu.LuAppComponentClient;
import com.belrorex.data.lu.LuAppComponentRoleClient;
import com.belrorex.data.lu.LuAppRoleClient;
import com.belrorex.data.site.SitePageClient;
import com.belrorex.data.site.SitePubFlashClient;
import com.belrorex.data.site.SitePubHqlClient;
import com.belrorex.data.site.SitePubHtmlClient;
import com.belrorex.data.site.SitePubMenuClient;
import com.belrorex.data.site.SitePubRssClient;
import com.belrorex.data.site.SiteSiteClient;
import com.belrorex.data.site.SiteTemplateClient;
import com.belrorex.main.treeadapter.CatAppTreeAdapter;
import com.belrorex.main.treeadapter.CatAppTreeManufacturerFilterAdapter;
import com.belrorex.main.treeadapter.CatBasicTreeAdapter;
import com.belrorex.main.treeadapter.CatComboValueAdapter;
import com.belrorex.main.treeadapter.CatManufacturerAdapter;
import com.belrorex.main.treeadapter.CatManufacturerSupplierAdapter;
import com.belrorex.main.treeadapter.CatMeasureAdapter;
import com.belrorex.main.treeadapter.CatPricingRuleAdapter;
import com.belrorex.main.treeadapter.CatProductAdapter;
import com.belrorex.main.treeadapter.CatProductLocalAdapter;
import com.belrorex.main.treeadapter.CatProductRelationAdapter;
import com.belrorex.main.treeadapter.CatProductRelationContainAdapter;
import com.belrorex.main.treeadapter.CatSearchComboAdapter;
import com.belrorex.main.treeadapter.CatSearchRuleAdapter;
import com.belrorex.main.treeadapter.CatSearchSpecAdapter;
import com.belrorex.main.treeadapter.CatSpecAdapter;
import com.belrorex.main.treeadapter.CatSpecMapAdapter;
import com.belrorex.main.treeadapter.CatSpecValueAdapter;
import com.belrorex.main.treeadapter.CatStockAdapter;
import com.belrorex.main.treeadapter.CatSupplierAdapter;
import com.belrorex.main.treeadapter.CatSupplierCategoryAdapter;
import com.belrorex.main.treeadapter.CatTreeMapAdapter;
import com.belrorex.main.treeadapter.CustAccountAdapter;
import com.belrorex.main.treeadapter.EmpAppRoleUserAdapter;
import com.belrorex.main.treeadapter.EmpTeamAdapter;
import com.belrorex.main.treeadapter.EmpUserAdapter;
import com.belrorex.main.treeadapter.IBelrorexTreeAdapter;
import com.belrorex.main.treeadapter.LuAppComponentAdapter;
import com.belrorex.main.treeadapter.LuAppComponentRoleAdapter;
import com.belrorex.main.treeadapter.LuAppRoleAdapter;
import com.belrorex.main.treeadapter.SitePageAdapter;
import com.belrorex.main.treeadapter.SitePubFlashAdapter;
import com.belrorex.main.treeadapter.SitePubHqlAdapter;
import com.belrorex.main.treeadapter.SitePubHtmlAdapter;
import com.belrorex.main.treeadapter.SitePubMenuAdapter;
import com.belrorex.main.treeadapter.SitePubRssAdapter;
import com.belrorex.main.treeadapter.SiteSiteAdapter;
import com.belrorex.main.treeadapter.SiteTemplateAdapter;
import com.belrorex.main.treeadapter.StringAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.IWorkbenchAdapter2;

/**
 * The Class {@code TreeAdapterFactory} is the linker between the {@code IBelrorexTreeAdapter} implementation.
 * 
 * The object type resulting from the method getAdapter is always stored in the adaptable Object "clientObject" (DAO)
 */
public class TreeAdapterFactory implements IAdapterFactory {

	/**
	 * Adapters are created eagerly, once per factory, and returned as shared instances, so every
	 * node wrapping the same type receives the very same adapter object.
	 */
	private IBelrorexTreeAdapter catAppTreeAdapter=new CatAppTreeAdapter();
	private IBelrorexTreeAdapter catAppTreeManufacturerFilterAdapter=new CatAppTreeManufacturerFilterAdapter();
	private IBelrorexTreeAdapter catBasicTreeAdapter=new CatBasicTreeAdapter();
	private IBelrorexTreeAdapter catComboValueAdapter=new CatComboValueAdapter();
	private IBelrorexTreeAdapter catManufacturerSupplierAdapter=new CatManufacturerSupplierAdapter();
	private IBelrorexTreeAdapter catManufacturerAdapter=new CatManufacturerAdapter();
	private IBelrorexTreeAdapter catMeasureAdapter=new CatMeasureAdapter();
	private IBelrorexTreeAdapter catPricingRuleAdapter=new CatPricingRuleAdapter();
	private IBelrorexTreeAdapter catProductAdapter=new CatProductAdapter();
	private IBelrorexTreeAdapter catProductLocalAdapter=new CatProductLocalAdapter();
	private IBelrorexTreeAdapter catProductRelationAdapter=new CatProductRelationAdapter();
	private IBelrorexTreeAdapter catProductRelationContainAdapter=new CatProductRelationContainAdapter();
	private IBelrorexTreeAdapter catSearchComboAdapter=new CatSearchComboAdapter();
	private IBelrorexTreeAdapter catSearchRuleAdapter=new CatSearchRuleAdapter();
	private IBelrorexTreeAdapter catSearchSpecAdapter=new CatSearchSpecAdapter();
	private IBelrorexTreeAdapter catSpecAdapter=new CatSpecAdapter();
	private IBelrorexTreeAdapter catSpecMapAdapter=new CatSpecMapAdapter();
	private IBelrorexTreeAdapter catSpecValueAdapter=new CatSpecValueAdapter();
   private IBelrorexTreeAdapter catStockAdapter=new CatStockAdapter();
	private IBelrorexTreeAdapter catSupplierAdapter=new CatSupplierAdapter();
	private IBelrorexTreeAdapter catSupplierCategoryAdapter=new CatSupplierCategoryAdapter();
	private IBelrorexTreeAdapter catTreeMapAdapter=new CatTreeMapAdapter();
	
	/**
	 * Single adapter for the CustAccountClient branch of the chain.
	 */
	private IBelrorexTreeAdapter custAccountAdapter=new CustAccountAdapter();

	/**
	 * Adapters for the Lu and Emp client types; these fields omit the Adapter suffix used by the
	 * others.
	 */
	private IBelrorexTreeAdapter luAppRole=new LuAppRoleAdapter();
	private IBelrorexTreeAdapter luAppComponent=new LuAppComponentAdapter();
	private IBelrorexTreeAdapter luAppComponentRole=new LuAppComponentRoleAdapter();
	private IBelrorexTreeAdapter empAppRoleUser=new EmpAppRoleUserAdapter();
	private IBelrorexTreeAdapter empTeamAdapter=new EmpTeamAdapter();
	private IBelrorexTreeAdapter empUserAdapter=new EmpUserAdapter();
	
	/**
	 * Adapters for the Site client types, each returned by its matching branch near the end of the
	 * chain.
	 */
	private IBelrorexTreeAdapter sitePageAdapter=new SitePageAdapter();
	private IBelrorexTreeAdapter sitePubFlashAdapter=new SitePubFlashAdapter();
	private IBelrorexTreeAdapter sitePubMenuAdapter=new SitePubMenuAdapter();
	private IBelrorexTreeAdapter sitePubRssAdapter=new SitePubRssAdapter();
	private IBelrorexTreeAdapter sitePubHqlAdapter=new SitePubHqlAdapter();
	private IBelrorexTreeAdapter sitePubHtmlAdapter=new SitePubHtmlAdapter();
	private IBelrorexTreeAdapter siteTemplateAdapter=new SiteTemplateAdapter();
	private IBelrorexTreeAdapter siteSiteAdapter=new SiteSiteAdapter();
	
	/**
	 * Fallback for nodes that wrap a plain String; it is tested last, so any client branch is
	 * tried first.
	 */
	private IBelrorexTreeAdapter stringAdapter=new StringAdapter();

	/**
	 * The raw Class parameter comes from the IAdapterFactory signature, hence the rawtypes
	 * suppression.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Unchecked cast: an adaptable that is not an ITreeObject throws ClassCastException, so
		// the factory may only be registered for ITreeObject types.
		ITreeObject adapte = (ITreeObject) adaptableObject;
		// Only the two workbench adapter types are served; any other adapterType skips the chain
		// and falls through to null.
		if (adapterType == IWorkbenchAdapter.class || adapterType == IWorkbenchAdapter2.class) {
			// Branches are tested top to bottom and the first instanceof that matches picks the
			// adapter, so order matters. If one listed type extends another listed earlier, it
			// receives the earlier adapter and its own branch is never reached. A null node object
			// fails every instanceof test, including the String check, and ends at null.
			// getNodeObject is called again for each test, so the chain assumes the node object
			// does not change during the call.
			if(adapte.getNodeObject() instanceof CatAppTreeClient)
	  		return catAppTreeAdapter;
	  	else if(adapte.getNodeObject() instanceof CatAppTreeManufacturerFilterClient)
	  		return catAppTreeManufacturerFilterAdapter;
	  	else if(adapte.getNodeObject() instanceof CatBasicTreeClient)
	  		return catBasicTreeAdapter;
	  	else if(adapte.getNodeObject() instanceof CatComboValueClient)
	  		return catComboValueAdapter;
	  	else if(adapte.getNodeObject() instanceof CatManufacturerClient)
	  		return catManufacturerAdapter;
	  	else if(adapte.getNodeObject() instanceof CatManufacturerSupplierClient)
	  		return catManufacturerSupplierAdapter;
	  	else if(adapte.getNodeObject() instanceof CatMeasureClient)
	  		return catMeasureAdapter;
	  	else if(adapte.getNodeObject() instanceof CatPricingRuleClient)
	  		return catPricingRuleAdapter;
	  	else if(adapte.getNodeObject() instanceof CatProductClient)
	  		return catProductAdapter;
	  	else if(adapte.getNodeObject() instanceof CatProductLocalClient)
	  		return catProductLocalAdapter;
	  	else if(adapte.getNodeObject() instanceof CatProductRelationClient)
	  		return catProductRelationAdapter;
	  	else if(adapte.getNodeObject() instanceof CatProductRelationContainClient)
	  		return catProductRelationContainAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSearchComboClient)
	  		return catSearchComboAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSearchRuleClient)
	  		return catSearchRuleAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSearchSpecClient)
	  		return catSearchSpecAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSpecClient)
	  		return catSpecAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSpecMapClient)
	  		return catSpecMapAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSpecValueClient)
	  		return catSpecValueAdapter;
	  	else if(adapte.getNodeObject() instanceof CatStockClient)
	  		return catStockAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSupplierClient)
	  		return catSupplierAdapter;
	  	else if(adapte.getNodeObject() instanceof CatSupplierCategoryClient)
	  		return catSupplierCategoryAdapter;
	  	else if(adapte.getNodeObject() instanceof CatTreeMapClient)
	  		return catTreeMapAdapter;
	  		
	  	else if(adapte.getNodeObject() instanceof LuAppRoleClient)
	  		return luAppRole;
	  	else if(adapte.getNodeObject() instanceof LuAppComponentClient)
	  		return luAppComponent;
	  	else if(adapte.getNodeObject() instanceof LuAppComponentRoleClient)
	  		return luAppComponentRole;
	  	else if(adapte.getNodeObject() instanceof CustAccountClient)
	  		return custAccountAdapter;
	  	else if(adapte.getNodeObject() instanceof EmpAppRoleUserClient)
	  		return empAppRoleUser;
	  	else if(adapte.getNodeObject() instanceof EmpTeamClient)
	  		return empTeamAdapter;
	  	else if(adapte.getNodeObject() instanceof EmpUserClient)
	  		return empUserAdapter;
	  	
	  	else if(adapte.getNodeObject() instanceof SitePageClient)
	  		return sitePageAdapter;
	  	else if(adapte.getNodeObject() instanceof SitePubFlashClient)
	  		return sitePubFlashAdapter;
	  	else if(adapte.getNodeObject() instanceof SitePubMenuClient)
	  		return sitePubMenuAdapter;
	  	else if(adapte.getNodeObject() instanceof SitePubRssClient)
	  		return sitePubRssAdapter;
	  	else if(adapte.getNodeObject() instanceof SitePubHqlClient)
	  		return sitePubHqlAdapter;
	  	else if(adapte.getNodeObject() instanceof SitePubHtmlClient)
	  		return sitePubHtmlAdapter;
	  	else if(adapte.getNodeObject() instanceof SiteTemplateClient)
	  		return siteTemplateAdapter;
	  	else if(adapte.getNodeObject() instanceof SiteSiteClient)
	  		return siteSiteAdapter;
	  	
	  	else if(adapte.getNodeObject() instanceof String)
	  		return stringAdapter;
		}
		// Null tells the platform there is no adapter, for unmatched node objects as well as for
		// unsupported adapter types.
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		// Must list exactly the types tested in getAdapter; a type listed here but not checked
		// there would always resolve to null.
		return new Class[] {IWorkbenchAdapter.class, IWorkbenchAdapter2.class};
	}
}
