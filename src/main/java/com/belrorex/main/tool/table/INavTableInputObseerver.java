/*
 * Contract for a paged table data source: update fetches a window of rows starting at firstRecord,
 * sorted by a column and direction, and size, getTotalRecord and loadLastRecordId report on the
 * loaded set.
 */
package com.belrorex.main.tool.table;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

import java.util.List;

public interface INavTableInputObseerver<E> {
    List<E> update(int firstRecord, int maxResults, Integer sortingDirection, String sortingColomn);
    int size();
    List<E> getInput();
    boolean isValideCandidate(String daoClass);
    boolean isObjectStoredInTable(IClient cLazyObj);
    ClientTag getClientTag();
	int getTotalRecord();
	long loadLastRecordId() ;
	IClient getFirstElement();
	
}
