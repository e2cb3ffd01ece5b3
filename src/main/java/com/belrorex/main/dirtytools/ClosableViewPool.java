package com.belrorex.main.dirtytools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class ClosableViewPool.
 * 
 * A view register itself when it is open.
 * This is a singleton object, to be sure every registered views are in the same Pool.
 */

public class ClosableViewPool {

	/** The instance. */
	private static ClosableViewPool instance;
	
	/** The view pool. */
	private static List<IClosableView> viewPool;

	/**
	 * Instantiates a new closable view pool.
	 */
	private ClosableViewPool() {
		// The list is static but created here, so it exists only once getInstance has been called.
		viewPool = new ArrayList<IClosableView>();
	}

	/**
	 * Gets the single instance of ClosableViewPool.
	 * 
	 * @return single instance of ClosableViewPool
	 */
	public static synchronized ClosableViewPool getInstance() {
		if (instance == null) {
			instance = new ClosableViewPool();
		}
		return instance;
	}

	/**
	 * Register view.
	 * 
	 * @param view the view
	 */
	public void registerView(final IClosableView view) {
		// Duplicates are ignored, so a view registered twice is asked only once on close.
		if (!viewPool.contains(view)) {
			viewPool.add(view);
		}
	}

	/**
	 * Un register view.
	 * 
	 * @param view the view
	 */
	public void unRegisterView(final IClosableView view) {
		if (viewPool.contains(view)) {
			viewPool.remove(view);
		}
	}

	/**
	 * Are all view saved.
	 * 
	 * @return true, if successful
	 */
	public boolean areAllViewSaved() {
		// An empty pool counts as all saved.
		Iterator iterator = viewPool.iterator();
		do{
			if(!iterator.hasNext()){
				return true;
			}
			IClosableView view = (IClosableView)iterator.next();
			if(view.isDirty()){
				return false;
			}
		}while(true);
	}

	/**
	 * Ask4 save before close.
	 * 
	 * @return true, if successful
	 */
	public boolean ask4SaveBeforeClose() { 
		//se crea una tabla de la lista de vistas
		final List<IClosableView> table_viewPool = new ArrayList<IClosableView>();
		// Views are asked in order; the ones already asked are kept so they can be told to abort
		// if a later one refuses.
		Iterator iterator = viewPool.iterator();
      do{
        if(!iterator.hasNext())		
          break;//salir del ciclo
        final IClosableView view = (IClosableView)iterator.next();
        
        table_viewPool.add(view);// vistas que se desean cerrar 
        
        // The refusing view is already in the table, so it also receives closeAbort.
        if(!view.canClose()){
          for(final IClosableView table_view : table_viewPool) //vistas que se desean cerrar 
            table_view.closeAbort();
          return false;
        }
      }while(true);
      // Confirmation goes out only after every view agreed, so no view closes while another one
      // vetoed.
      for(final IClosableView tempView : viewPool)
      	tempView.closeConfirm();
      
		return true;
	}
}
