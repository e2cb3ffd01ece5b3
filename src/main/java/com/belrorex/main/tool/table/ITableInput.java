/*
 * Contract for a table data source that re-sorts its whole row list, tells which DAO classes or
 * objects it accepts, and owns the pool tag its rows are held under.
 */
package com.belrorex.main.tool.table;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

import java.util.List;

public interface ITableInput<E> {
    List<E> update(Integer sortingDirection, String sortingColomn);
    int size();
    List<E> getInput();
    boolean isValideCandidate(String daoClass);
    boolean isValideCandidate(IClient obj);
    boolean isObjectStoredInTable(IClient cLazyObj);
    ClientTag getClientTag();
	IClient getFirstElement();
}
