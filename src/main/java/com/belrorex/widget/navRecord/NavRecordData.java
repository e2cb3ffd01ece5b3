package com.belrorex.widget.navRecord;

/**
 * Datas for NavRecord
 */

 class NavRecordData {
	/**
	 * Largest page size setNumRecordsPerPage accepts.
	 */
	private static final int MAX_RECORD_PER_PAGE = 200;
	private static final int DEFAULT_RECORD_PER_PAGE = 40;
	
	private int firstRecord 		= 0;
	private int numRecordsPerPage	;
	private int totalRecord			;
	private int totalPage			;
	/**
	 * Starts on page 1 even while totalPage is 0.
	 */
	private int currentPage			= 1;

	//keep former values
	private int last_firstRecord			;	
	private int last_numRecordsPerPage		;
	private int last_totalRecord			;
	private int last_totalPage				;
	private int	last_currentPage			;
	

	/**
	 * NavRecordData constructor
	 */
	public NavRecordData() {
		
		totalRecord		= 0;
		totalPage		= 0;
		numRecordsPerPage = DEFAULT_RECORD_PER_PAGE;
		
		last_firstRecord 		= firstRecord			;
		last_currentPage		= currentPage			;
		last_totalRecord		= totalRecord			;
		last_totalPage			= totalPage				;
		last_numRecordsPerPage	= numRecordsPerPage		;		
	}

	/**
	 * reset all data
	 */
	public void reset() {
		// Saves the current state first so that rollBackData can undo the reset.
		backup();
		
		firstRecord 	= 0;
		currentPage		= 1;
		
		totalRecord		= 0;
		totalPage		= 0;
		numRecordsPerPage = DEFAULT_RECORD_PER_PAGE;
	}
	
	/**
	 * return the index of the first record of the current page 
	 * @return the value of firstRecord 
	 */

	public int getFirstRecord() {
		return firstRecord;
	}	
	
	/**
	 * Returns the value of currentPage 
	 */
	
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Returns the value of totalRecord 
	 * @return totalRecord
	 */
	
	public int getTotalRecord() {
		return totalRecord;
	}

	/**
	 * Returns the value of totalPage 
	 * @return totalPage
	 */
	
	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Returns the value of numRecordsPerPage 
	 * @return the value of numRecordsPerPage 
	 */
	
	public int getNumRecordsPerPage() {
		return numRecordsPerPage;
	}
	
	
	/**
	 * sets the value of currentPage 
	 * Test that the value is between 1 and totalPage
	 * @param _currentPage the currentPage to set
	 */
	
	
	public void setCurrentPage(int _currentPage) {
		// Saved even for an ignored value, so rolling back a refused no-op keeps the current page.
		backup();
		if (_currentPage < 1 || _currentPage > totalPage)
			return;
		currentPage 	= _currentPage;
		// Zero-based index of the first record, for example page 3 at 40 per page gives 80.
		firstRecord		= (currentPage - 1) * numRecordsPerPage;				
	}

	/**
	 * sets the value of numRecordsPerPage
	 * Compute the total number of pages
	 * @param _numRecordsPerPage the numRecordsPerPage to set
	 */
	
	public void setNumRecordsPerPage(int _numRecordsPerPage)
	{
		backup();
		// Also keeps the divisor in computeTotalPage from being zero.
		if (_numRecordsPerPage < 1 || _numRecordsPerPage > MAX_RECORD_PER_PAGE)
			return;

		
		this.numRecordsPerPage 	= _numRecordsPerPage;
		
		//back to the first page
		this.currentPage 		= 1;
		this.firstRecord 		= 0;
		
		computeTotalPage();
	}


	/**
	 * setTotalRecord
	 * 
	 * <pre>
	 * set the total record
	 * from 0 to infinity
	 * updates totalPage accordingly
	 * </pre>
	 */
	
	public void setTotalRecord(int _totalRecord) {
		// Values are not checked, so a negative count gives a negative page count.
		backup();
		this.firstRecord	= 0;
		this.currentPage	= 1;
		this.totalRecord 	= _totalRecord;
				
		computeTotalPage();
	}

	private void computeTotalPage()
	{
		// Rounds up, for example 85 records at 40 per page gives 2 plus 1, so 3 pages; 0 records
		// gives 0 pages.
		totalPage = totalRecord / numRecordsPerPage;

		if (totalRecord % numRecordsPerPage != 0)
			totalPage++;
	}
	
	/**
	 * roll back state to the last one
	 */
	public void rollBackData() {
		this.firstRecord	= last_firstRecord		;
		this.currentPage	= last_currentPage		;
		this.totalRecord	= last_totalRecord		;
		this.totalPage		= last_totalPage		;
		this.numRecordsPerPage = last_numRecordsPerPage;			
	}

	private void backup() {
		// Only one level is kept; each change overwrites the previous backup.
		last_firstRecord		= firstRecord			;
		last_currentPage		= currentPage			;
		last_totalRecord		= totalRecord			;
		last_totalPage			= totalPage				;
		last_numRecordsPerPage	= numRecordsPerPage		;
	}
}
