/*
 * Pager bar that keeps its numbers in a NavRecordData and shows them through four buttons, two
 * text fields and two labels. Each user action (first, previous, next, last, or Enter in the page
 * or records-per-page field) follows the same order: change pagesData, call fullLayout to redraw
 * every value from pagesData, then call navRecordChange to notify listeners. A listener that
 * refuses the move can call navRecordChangedRefused, which restores the values NavRecordData saved
 * before its last change. The public setters for the total and the page size, and reset, update
 * pagesData and redraw; of these, only setTotalRecord also notifies.
 */
package com.belrorex.widget.navRecord;

import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.SWTResourceManager;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Navigator for records, with total, pages, and ...
 * 
 * <pre>
 * 	---------------------------------------------------
 *  | Rec./Page : recPerP << < page / total pages > >> |
 *  ---------------------------------------------------
 *  </pre>
 * 1) << => first page,
 * < => previous page,
 * page => the page number
 * > => next page,
 * >> => last page,
 * / num max pages,
 *  2)  the number of records per page
 */

public class NavRecord extends Composite {
	static final Logger logger = Logger.getLogger(NavRecord.class);

	/**
	 * Listeners are notified in registration order; the Vector accepts the same listener twice,
	 * and such a listener is then notified twice.
	 */
	private Vector<INavRecordChangedListener> navRecordChangedListeners;

	private Button 	firstButton		;
	private Button 	prevButton		;
	private Button 	nextButton		;
	private Button 	lastButton		;
	private Label 	lblTotalPage	;
	private Label 	recpageLabel	;

	private Text 	pageNumField;

	private Text		numRecordsPerPageField;
	
	/**
	 * Sole holder of the paging state; the widgets only display it, and fullLayout rewrites every
	 * shown value from here.
	 */
	private NavRecordData pagesData;

	/**
	 * Creates the NavRecord instance
	 * 
	 */
	public NavRecord(Composite _parent, int _style) {
		super(_parent, _style);
		navRecordChangedListeners = new Vector<INavRecordChangedListener>();
		
		pagesData = new NavRecordData();
				
		// createPartControl reads pagesData for the initial field texts, so pagesData has to exist
		// before this call.
		createPartControl();
		
		//dispose of local ressources
		this.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				NavRecord.this.widgetDisposed();
			}
		});
	}

	/**
	 * Builds the navigation widgets.
	 */

	private void createPartControl() {
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 5;
		formLayout.marginHeight = 1;
		formLayout.spacing = 5;

		this.setLayout(formLayout);

		// Widgets are created right to left: lastButton is pinned to the right edge, and each
		// later widget attaches its right side to the left of the one created before it. The
		// creation order therefore sets the on-screen order, and a widget has to be created after
		// its anchor.
		lastButton = new Button(this, SWT.NONE);
		FormData fd_lastButton = new FormData();
		fd_lastButton.width = 20;
		fd_lastButton.height = 15;
		fd_lastButton.bottom = new FormAttachment(100, 0);
		fd_lastButton.right = new FormAttachment(100, 0);
		lastButton.setLayoutData(fd_lastButton);
		lastButton.setText(">>");
		lastButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// With no records totalPage is 0, so setCurrentPage(0) is ignored and the page
				// stays 1, yet listeners are still notified.
				pagesData.setCurrentPage(pagesData.getTotalPage());
				fullLayout();
				navRecordChange();
			}
		});

		nextButton = new Button(this, SWT.NONE);
		nextButton.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_nextButton = new FormData();
		fd_nextButton.width = 20;
		fd_nextButton.height = 15;
		fd_nextButton.bottom = new FormAttachment(100, 0);
		fd_nextButton.right = new FormAttachment(lastButton, 0, SWT.LEFT);
		nextButton.setLayoutData(fd_nextButton);
		nextButton.setText(">");
		nextButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Past the last page the value is out of range and NavRecordData ignores it, but
				// fullLayout and navRecordChange still run; for example, 95 records at 40 per page
				// give 3 pages, and on page 3 next asks for 4, which is ignored.
				pagesData.setCurrentPage(pagesData.getCurrentPage() + 1);
				fullLayout();
				navRecordChange();
			}
		});

		lblTotalPage = new Label(this, SWT.NONE);
		lblTotalPage.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_lblTotalPage = new FormData();
		fd_lblTotalPage.height = 15;
		fd_lblTotalPage.bottom = new FormAttachment(100, 0);
		fd_lblTotalPage.right = new FormAttachment(nextButton, 0, SWT.LEFT);
		lblTotalPage.setLayoutData(fd_lblTotalPage);
		lblTotalPage.setText("/" + 1);

		pageNumField = new Text(this, SWT.CENTER | SWT.BORDER);
		pageNumField.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_pageNumField = new FormData();
		fd_pageNumField.width = 20;
		fd_pageNumField.top = new FormAttachment(lastButton, 0, SWT.TOP);
		fd_pageNumField.bottom = new FormAttachment(100, 0);
		fd_pageNumField.right = new FormAttachment(lblTotalPage, 0, SWT.LEFT);
		pageNumField.setLayoutData(fd_pageNumField);
		pageNumField.setText(String.valueOf(pagesData.getCurrentPage()));
		pageNumField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event event) {
				// Only Enter applies the typed value; other keys just edit the text.
				if (event.character == '\r') {
					int page;
					try {
						page = Integer.parseInt(pageNumField.getText());
					} catch (NumberFormatException ex) {
						// not a number: show the current values again
						fullLayout();
						return;
					}
					// An out-of-range page, such as 9 of 3 pages, is ignored by NavRecordData, and
					// fullLayout then puts the current page back in the field.
					pagesData.setCurrentPage(page);
					fullLayout();
					navRecordChange();
				}
			}
		});

		pageNumField.addFocusListener(new FocusListener() {
			// Holds the shell's default button while the field has focus and restores it on focus
			// loss, so Enter in the field applies the page number instead of pressing that button.
			private Button savedButton;

			public void focusGained(FocusEvent e) {
				savedButton = getShell().getDefaultButton();
				GuiUtil.removeDefaultButton(getShell());
			}

			public void focusLost(FocusEvent e) {
				GuiUtil.removeDefaultButton(getShell());
				getShell().setDefaultButton(savedButton);
			}
		});

		prevButton = new Button(this, SWT.NONE);
		prevButton.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_prevButton = new FormData();
		fd_prevButton.width = 20;
		fd_prevButton.height = 15;
		fd_prevButton.bottom = new FormAttachment(100, 0);
		fd_prevButton.right = new FormAttachment(pageNumField, 0, SWT.LEFT);
		prevButton.setLayoutData(fd_prevButton);
		prevButton.setText("<");
		prevButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				pagesData.setCurrentPage(pagesData.getCurrentPage() - 1);
				fullLayout();
				navRecordChange();
			}
		});

		firstButton = new Button(this, SWT.NONE);
		firstButton.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_firstButton = new FormData();
		fd_firstButton.width = 20;
		fd_firstButton.height = 15;
		fd_firstButton.bottom = new FormAttachment(100, 0);
		fd_firstButton.right = new FormAttachment(prevButton, 0, SWT.LEFT);
		firstButton.setLayoutData(fd_firstButton);
		firstButton.setText("<<");
		firstButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				pagesData.setCurrentPage(1);
				fullLayout();
				navRecordChange();
			}
		});

		numRecordsPerPageField = new Text(this, SWT.CENTER | SWT.BORDER);
		numRecordsPerPageField.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_numRecordsPerPageField = new FormData();
		fd_numRecordsPerPageField.width = 20;
		fd_numRecordsPerPageField.top = new FormAttachment(lastButton, 0, SWT.TOP);
		fd_numRecordsPerPageField.bottom = new FormAttachment(100, 0);
		// The -10 offset adds a gap beyond the layout spacing between the records-per-page field
		// and the page buttons.
		fd_numRecordsPerPageField.right = new FormAttachment(firstButton, -10, SWT.LEFT);
		numRecordsPerPageField.setLayoutData(fd_numRecordsPerPageField);
		numRecordsPerPageField.setText(String.valueOf(pagesData.getNumRecordsPerPage()));
		numRecordsPerPageField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event event) {
				if (event.character == '\r') {
					int numRecords;
					try {
						numRecords = Integer.parseInt(numRecordsPerPageField.getText());
					} catch (NumberFormatException ex) {
						// not a number: show the current values again
						fullLayout();
						return;
					}
					// NavRecordData accepts 1 to 200 and otherwise keeps the old size; an accepted
					// size sends the view back to page 1 and recomputes the page count, so 95
					// records at 30 per page give 4 pages.
					pagesData.setNumRecordsPerPage(numRecords);
					fullLayout();
					navRecordChange();
				}
			}
		});

		numRecordsPerPageField.addFocusListener(new FocusListener() {
			private Button savedButton;

			public void focusGained(FocusEvent e) {
				savedButton = getShell().getDefaultButton();
				GuiUtil.removeDefaultButton(getShell());
			}

			public void focusLost(FocusEvent e) {
				GuiUtil.removeDefaultButton(getShell());
				getShell().setDefaultButton(savedButton);
			}
		});

		recpageLabel = new Label(this, SWT.NONE);
		recpageLabel.setFont(SWTResourceManager.getFont("", 8, SWT.NORMAL));
		FormData fd_recpageLabel = new FormData();
		fd_recpageLabel.height = 15;
		fd_recpageLabel.bottom = new FormAttachment(100, 0);
		fd_recpageLabel.right = new FormAttachment(numRecordsPerPageField, 0, SWT.LEFT);
		recpageLabel.setLayoutData(fd_recpageLabel);
		recpageLabel.setText("Rec./Page :");


		layout();
	}

	private void widgetDisposed() {
		//dispose nav widgets
		firstButton.dispose();
		prevButton.dispose();
		nextButton.dispose();
		lastButton.dispose();
		pageNumField.dispose();
		recpageLabel.dispose();
		numRecordsPerPageField.dispose();
	}
	/**
	 * Full relayout
	 * 
	 * <pre>
	 * refresh the displayed values
	 * call layout() on current and parent
	 * </pre>
	 */

	void fullLayout() {
		// Every displayed value is rewritten from pagesData, so calling this after an ignored or
		// rolled-back change also replaces whatever the user typed.
		numRecordsPerPageField.setText(String.valueOf(pagesData.getNumRecordsPerPage()));
		pageNumField.setText(String.valueOf(pagesData.getCurrentPage()));
		lblTotalPage.setText("/" + pagesData.getTotalPage());
		recpageLabel.setToolTipText("Total : " + pagesData.getTotalRecord());

		layout();
		// Laying out the parent as well lets it resize this bar when a label's text changes width,
		// for example from /9 to /10.
		getParent().layout();
	}

	/**
	 * notify a record change
	 */

	void navRecordChange() {
		// One event with this bar as its source goes to each listener synchronously; the event
		// carries no values, so listeners read the new state through the getters.
		NavRecordChangedEvent e  = new NavRecordChangedEvent(this);
		for (int i = 0; i < navRecordChangedListeners.size(); i++) {  //  notify change to listeners
			INavRecordChangedListener listener = navRecordChangedListeners.elementAt(i);
			listener.navRecordChanged(e);
		}

	}

	/**
	 * Add the given listener to the list of event listeners for this
	 * NavRecord
	 */

	public void addNavRecordChangedListener(
			INavRecordChangedListener listener) {
		navRecordChangedListeners.add(listener);
	}


	/**
	 * Remove the given listener from the list of event listeners for this
	 * NavRecord
	 */

	public void removeNavRecordChangedListener(
			INavRecordChangedListener listener) {
		// Vector.remove drops only the first occurrence of the listener.
		navRecordChangedListeners.remove(listener);
	}

	/**
	 * setTotalRecord
	 * 
	 * <pre>
	 * set the total record
	 * from 0 to infinity
	 * updates totalPage accordingly
	 * current page will be reset to 1
	 * </pre>
	 */

	public void setTotalRecord(int _totalRecord) {
		// Goes back to page 1 and recomputes the page count: 95 records at 40 per page give 95/40
		// = 2 plus 1 for the remainder, so 3 pages, while 0 records give 0 pages.
		pagesData.setTotalRecord(_totalRecord);
		fullLayout();
		navRecordChange();
	}	
	
	public void setNumRecordsPerPage(int _numRecordsPerPage) {
		// Unlike setTotalRecord this does not notify listeners, even though an accepted size also
		// returns to page 1.
		pagesData.setNumRecordsPerPage(_numRecordsPerPage);
		fullLayout();
	}

	public void reset() {
		// Restores the defaults of 40 per page and no records without notifying listeners;
		// NavRecordData backs up first, so a rollback returns to the values before the reset.
		pagesData.reset();
		fullLayout();
	}


	/**
	 * Callback to roll back state date when the navRecordChange has been refused
	 */

	public void navRecordChangedRefused() {
		// Only one step of history exists, because NavRecordData overwrites its saved copy on
		// every change, including ignored page changes; two refusals in a row cannot go back
		// further.
		pagesData.rollBackData();
		fullLayout();
	}

	/**
	 * gets the value of totalRecord 
	 * @return the totalRecord
	 */

	public int getTotalRecord() {
		return pagesData.getTotalRecord();
	}

	/**
	 * @return the value of firstRecord 
	 */

	public int getFirstRecord() {
		// Zero-based index of the first record on the current page, (currentPage - 1) *
		// numRecordsPerPage, so page 3 at 40 per page gives 80.
		return pagesData.getFirstRecord();
	}	
	
	/**
	 * @return the value of numRecordsPerPage 
	 */

	public int getNumRecordsPerPage() {
		return pagesData.getNumRecordsPerPage();
	}

	/**
	 * gets the value of totalPage 
	 * @return the totalPage
	 */

	public int getTotalPages() {
		return pagesData.getTotalPage();
	}

}
