/*
 * Paged data source: update returns one sorted page; also gives the total count and last record
 * id.
 */
package com.belrorex.widget.navTable;

import java.util.List;

public interface INavTableInput<E> {
	
	public List<E> update(int firstRecord, int maxRecord, Integer sortDir, String sortCol );
	
	public int getTotalRecord();
	
	public long loadLastRecordId();
	
	public List<E> getInput();

}
