/*
 * Lists the stock records of one product as a flat tree. Each instance is made for its own product
 * and client tag, and both are set before rebuildTree because basicRebuild reads them.
 * basicRebuild first makes sure the product's catalog data is loaded. It then takes the stocks
 * from the already-fetched list when that list is usable, otherwise fetches them afresh, and adds
 * a node per stock.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.cat.CatStockClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.util.List;

import org.apache.log4j.Logger;

public class ProductStockTreeImpl extends ITreeDataModel {
	
	public final static String ID = ProductStockTreeImpl.class.getCanonicalName();

	private final static Logger logger = Logger.getLogger(ProductStockTreeImpl.class);
	
	public ProductStockTreeImpl(IClient product, ClientTag _clientTag) {
		super(ProductStockTreeImpl.ID);
		setClientTag(_clientTag);
		setInput(product);
		rebuildTree();
	}
	
	@Override
	public void basicRebuild() {
		super.basicRebuild();
		
		if (getInput() != null) 
		{
			CatProductLocalClient productLocal = ((CatProductLocalClient)getInput());
			
			try {
				
				// The product is reloaded by its local id when its catalog product is missing or
				// its basic tree was not fetched, and the reloaded object is used from here on. A
				// RecordNotFoundException_Exception from this reload is logged and leaves the tree
				// empty.
				if (productLocal.getCatProduct() == null)
					productLocal = CatFactory.getInstance().loadCatProductLocal(productLocal.getProductLocalId(), getClientTag());
				else if (!productLocal.getCatProduct().isCatBasicTreeFetched())
					productLocal = CatFactory.getInstance().loadCatProductLocal(productLocal.getProductLocalId(), getClientTag());
				
				List<CatStockClient> catStocks = null;
				catStocks = loadCatStocks(productLocal);
				addCatStocks(catStocks, productLocal.getCatProduct());
				
			} catch (FetchException e) {
				logger.error("Fetched exception (cat stocks) For ProductId:" + productLocal.getProductLocalId(), e);
			} catch (RecordNotFoundException_Exception e) {
				logger.error("Fetched exception (cat basic tree ) For ProductId:" + productLocal.getProductLocalId(), e);
			}
		}
	}
	
	private List<CatStockClient> loadCatStocks(CatProductLocalClient product)
			throws FetchException {
		List<CatStockClient> catStocks = null;
		
		// Fetching Stocks
		if (product.getCatProduct().isCatStocksFetched()) {
			catStocks = product.getCatProduct().getCatStocks();
			if (catStocks != null && catStocks.size() > 0)
				// Linked Set not Resolved
				if (catStocks.get(0) == null)
					catStocks = fetchCatStocks(product);
		} else
			catStocks = fetchCatStocks(product);
		
		return catStocks;
	}
	
	private List<CatStockClient> fetchCatStocks(CatProductLocalClient product) {
		
		try {
			logger.debug("Stock Not Fetched For ProductId : " + product.getProductLocalId() + " -> Trying to fetch it from scratch");
			// A missing record is logged at info level and becomes a null result, which
			// addCatStocks treats like an empty list.
			return CatFactory.getInstance().loadCatStocks(product.getProductLocalId(), super.getClientTag());
		} catch (RecordNotFoundException_Exception e) {
			logger.info("Stock Not Fetched For ProductId:" + product.getProductLocalId() + " Contact IT.");
		}
		
		return null;
	}
	
	private void addCatStocks(List<CatStockClient> catStocks,
			CatProductClient catProductClient) {
		if (catStocks != null && catStocks.size() > 0)
			addNodeList2Tree(catStocks);
	}

	@Override
	public boolean isClassStoredInTree(String daoClass) {
		return daoClass.equals(CatStockClient.class.getCanonicalName());
	}
	
	@Override
	public boolean isClientInterresting(IClient daoClient) {
		try {
			// A stock counts when its catalog product equals the input product's. A client that is
			// not a CatStockClient makes the cast throw, and the catch turns that into false.
			if (daoClient == null || getInput() == null || ((CatProductLocalClient)getInput()).getCatProduct() == null)
				return false;
			else
				return ((CatProductLocalClient)getInput()).getCatProduct().equals(((CatStockClient)daoClient).getCatProduct());
		} catch (Exception e) {
			logger.error("input:"+getInput(), e); return false;
		}
	}
	
}
