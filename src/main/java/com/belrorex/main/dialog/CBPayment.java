/*
 * A modal SWT dialog that collects card details and an amount for one order, sends them through
 * OmFactory.getAgreement, and returns the outcome as a status value. open stores the order, builds
 * the widgets in createContents, attaches the button listeners in initCallBacks, fills the fields
 * from the order in initdatas, and then runs the event loop until the shell is disposed. That
 * order is required because the listeners and initdatas use widgets that only createContents
 * creates. Pressing OK runs validateInputs and then checkAmount, which may set partialPayment; the
 * reply goes to analysePaymentReceived, which sets state. The fields state and partialPayment are
 * shared by these steps and are read again in the asynchronous reply handler.
 */
package com.belrorex.main.dialog;

import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmPaymentReceivedClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.PayBoxStatus;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.DateServiceUtil;
import com.belrorex.utils.StringUtil;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CBPayment extends Dialog {
	/**
	 * The canonical class name. It names the client tag below and is passed to clearClientTag when
	 * open returns.
	 */
	public static final String ID = CBPayment.class.getCanonicalName();
	/**
	 * Created once, when the class loads, and passed with every getAgreement call the dialog
	 * makes.
	 */
	public static final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);
	static final Logger logger = Logger.getLogger(CBPayment.class);

	/**
	 * Result of open. CANCEL is the starting value, SUCCESS is set only when the reply code is
	 * S00000, and FAIL is set for any other reply code.
	 */
	public enum status {
		CANCEL, SUCCESS, FAIL
	}
	Text txtEmail;
	private Label lblCardNumber;
	private Label lblCardOwner;
	private Label cardDateLabel;
	Text amount;
	private Label cb;
	private Group orderDetailGroup;
	private Label masterCard;
	Text txtCrypto;
	Combo years;
	Combo months;
	Text txtCardNumber;
	Text txtCardOwner;
	private Text contactMail;
	private Text contactName;
	private Text customerName;
	private Text orderName;
	Shell shell;
	/**
	 * The combos hold exactly these arrays, in this order, so a combo's selection index indexes
	 * the array to get the value that is sent.
	 */
	String[] monthsData;
	String[] yearsData;
	OmOrderClient order;
	/**
	 * Only the partial-payment branch of the reply handler resets this field to CANCEL, so after a
	 * failed attempt it stays FAIL until another reply arrives.
	 */
	status state = status.CANCEL;

	/**
	 * Set to true by checkAmount when the user accepts paying less than the amount due, and
	 * cleared again once the reply has been handled.
	 */
	boolean partialPayment = false;
	private Button cancelButton;
	private Button okButton;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 */
	public CBPayment(Shell parent) {
		// Default style: a title bar with trim, and modal over the whole application.
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public CBPayment(Shell parent, int style) {
		super(parent, style);
		setText("PayBox");
		// Month values are two-digit strings, so index 0 gives "01" and index 11 gives "12".
		this.monthsData = new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
		// Ten four-digit years starting at the current one: with current year Y, the entries are
		// Y, Y+1, up to Y+9. The list is built once, at construction.
		this.yearsData = new String[10];
		Calendar year = Calendar.getInstance();
		this.yearsData[0] = DateServiceUtil.date2String(year.getTime(), "yyyy");
		for (int i = 1; i < 10; i++) {
			year.add(Calendar.YEAR, 1);
			this.yearsData[i] = DateServiceUtil.date2String(year.getTime(), "yyyy");
		}
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public status open(OmOrderClient orderClient) {
		// The order must be set before initdatas and the OK checks run, because both read it.
		this.order = orderClient;
		createContents();
		initCallBacks();
		// Centering needs the shell, so this call must come after createContents.
		GuiUtil.centerDialog(getParent(), this.shell);
		initdatas();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();

		// Blocks the caller until the shell is disposed, either by Cancel, by the reply handler,
		// or by closing the window. open then returns whatever state holds at that moment.
		while (!this.shell.isDisposed()) {
			if (!display.readAndDispatch()) { // If no more entries in event queue
				display.sleep();
			}
		}
		// The tag named ID is cleared once the dialog is gone, whatever the result.
		ClientPoolTagger.getInstance().clearClientTag(ID);
		return this.state;
	}

	private void initCallBacks() {
		this.cancelButton.addSelectionListener(new SelectionAdapter() {

			/*
			 * (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Cancel leaves state untouched. After a failed attempt, cancelling therefore
				// returns FAIL rather than CANCEL.
				CBPayment.this.shell.dispose();
			}

		});

		this.okButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The && short-circuits, so the partial-payment question only appears once every
				// field is valid. The button is then disabled so it cannot be pressed again while
				// the request is pending.
				if (validateInputs() && checkAmount() == true) {
					((Button) e.getSource()).setEnabled(false);

					// params and values are parallel lists: the i-th name pairs with the i-th
					// value. A new field needs one add to each list, made together.
					final List<String> params = new ArrayList<String>();
					final List<Object> values = new ArrayList<Object>();
					params.add("porteurName");
					values.add(CBPayment.this.txtCardOwner.getText());
					params.add("email");
					values.add(CBPayment.this.txtEmail.getText());
					params.add("numCard");
					values.add(CBPayment.this.txtCardNumber.getText());
					params.add("month");
					// The index is at least 0 here because validateInputs rejects an empty month
					// or year selection.
					values.add(CBPayment.this.monthsData[CBPayment.this.months.getSelectionIndex()]);
					params.add("year");
					values.add(CBPayment.this.yearsData[CBPayment.this.years.getSelectionIndex()]);
					params.add("crypto");
					values.add(CBPayment.this.txtCrypto.getText());
					params.add("montant");
					values.add(Convertion.toDouble(CBPayment.this.amount.getText()));
					params.add("ip");
					values.add("127.0.0.1");

					// showWhile runs the runnable on the UI thread with a busy cursor, so the
					// window does not respond until getAgreement returns.
					BusyIndicator.showWhile(Display.getDefault(), new Runnable() {

						/*
						 * (non-Javadoc)
						 * @see java.lang.Runnable#run()
						 */
						public void run() {
							try {

								// The reply may be null, and the handler below treats null
								// separately from a failed payment.
								final OmPaymentReceivedClient opr = OmFactory.getInstance().getAgreement(CBPayment.this.order.getOrderId(), params, values,
										ApplicationContext.getInstance().getSystemUserId(), TAG);
								if (opr != null) {
									logger.debug("==========> opr pas null !!");
								} else {
									logger.debug("==========> opr null !!");
								}
								// Queuing the result handling lets it run after showWhile has
								// returned, so the busy cursor is gone before any message box
								// appears.
								Display.getDefault().asyncExec(new Runnable() {

									/*
									 * (non-Javadoc)
									 * @see java.lang.Runnable#run()
									 */
									public void run() {
										// A null reply shows an error and does not change state.
										if (opr == null) {
											MessageDialog.openError(Display.getDefault().getActiveShell(), "Fatal Error", "Cannot complete transaction, plz contact IT.");
										} else {
											analysePaymentReceived(opr);
										}
										// A full payment that did not fail closes the dialog. This
										// includes the null-reply case, where state is still
										// CANCEL. A FAIL keeps the dialog open for another try.
										if (CBPayment.this.state != status.FAIL && CBPayment.this.partialPayment == false) {
											CBPayment.this.shell.dispose();
										} else if (CBPayment.this.partialPayment == true) {
											// After a partial payment the flag and state are reset
											// and the fields reloaded from the order. This clears
											// the card number and crypto and sets the amount back
											// to getAmountDue, ready for the next payment.
											CBPayment.this.partialPayment = false;
											CBPayment.this.state = status.CANCEL;
											((Button) e.getSource()).setEnabled(true);
											initdatas();
										} else {
											((Button) e.getSource()).setEnabled(true);
										}
									}
								});
							} catch (RecordNotFoundException_Exception e1) {
								// getAgreement reports an unknown order by throwing, and this is
								// shown directly from inside the busy runnable.
								logger.error("", e1);
								MessageDialog.openError(Display.getDefault().getActiveShell(), "Unknown Order", "Could not find order " + CBPayment.this.order.getDocRef() + "("
										+ CBPayment.this.order.getOrderId() + ") in database.");
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Turns the reply code into the dialog's result and tells the user. For a non-success code,
	 * the enum's label is shown in the warning.
	 */
	protected void analysePaymentReceived(OmPaymentReceivedClient opr) {
		// The switch treats S00000 as the only success; every other enum value falls to default
		// and sets FAIL.
		PayBoxStatus payStatus = PayBoxStatus.init(opr.getPboxCodeReponse());
		switch (payStatus) {
		case S00000:
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), "Order paid", "Order " + this.order.getDocRef() + " successfully paid, waiting for workflow validation and Fianet agreement");
			this.state = status.SUCCESS;
			break;
		default:
			MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Order paid", "Transaction failed for order " + this.order.getDocRef() + ":\n" + payStatus.getLabel());
			this.state = status.FAIL;
			break;
		}
	}

	/**
	 * Runs only after validateInputs has passed, so the amount is present, parseable and not above
	 * the amount due. With 100.00 due, entering 100 returns true at once. Entering 60 asks whether
	 * to pay partially: answer index 0 ("Yes") sets partialPayment and returns true, and any other
	 * answer returns false.
	 */
	protected boolean checkAmount() {
		if (this.amount.getText() != null || this.amount.getText().length() != 0 || StringUtil.isItaDoubleNumber(this.amount.getText())) {
			Double amountRequested = Convertion.toDouble(this.amount.getText());
			// The comparison is on raw doubles, so any value even slightly under the amount due,
			// such as 99.999 against 100, triggers the partial-payment prompt.
			if (amountRequested < this.order.getAmountDue()) {
				String[] buts = { "Yes", "No" };
				String msgTxt = "\nThe amount provided doesn't match order amount due.\nWould you like to make a partial payment ?";
				MessageDialog msg = new MessageDialog(Display.getDefault().getActiveShell(), "WARNING", null, msgTxt, MessageDialog.WARNING, buts, 0);
				int answer = msg.open();
				if (answer == 0) {
					this.partialPayment = true;
					return true;
				}
				return false;
			} else if (amountRequested.doubleValue() == this.order.getAmountDue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects every problem into one message instead of stopping at the first. If any problem was
	 * found, it shows a single warning and returns false.
	 */
	protected boolean validateInputs() {
		String errors = "";
		if (this.amount.getText() != null && this.amount.getText().length() != 0 && StringUtil.isItaDoubleNumber(this.amount.getText())) {
			// A number above the amount due is reported together with both values, for example
			// "150.0 / 100.0".
			if (Convertion.toDouble(this.amount.getText()) > this.order.getAmountDue()) {
				errors = errors + "- Amount provided is higher than amount due : " + Convertion.toDouble(this.amount.getText()) + " / " + this.order.getAmountDue() + "\n";
			}
		} else {
			if (this.amount.getText() == null || this.amount.getText().length() == 0) {
				errors = errors + "- missing Card Amount\n";
			}
			if (!StringUtil.isItaDoubleNumber(this.amount.getText())) {
				errors = errors + "- Amount provided is not valid\n";
			}
		}

		if (this.txtCardOwner.getText() == null || this.txtCardOwner.getText().length() == 0) {
			errors = errors + "- missing Card Owner\n";
		}
		if (this.txtEmail.getText() == null || this.txtEmail.getText().length() == 0) {
			errors = errors + "- missing Card Owner's Email\n";
		}
		if (this.txtCardNumber.getText() == null || this.txtCardNumber.getText().length() == 0) {
			errors = errors + "- missing Card Number\n";
		}
		if (this.txtCrypto.getText() == null || this.txtCrypto.getText().length() == 0) {
			errors = errors + "- missing Crypto\n";
		}
		// An index below 0 means nothing is selected. The combos are read-only, so any selection
		// is one of the array values.
		if (this.months.getSelectionIndex() < 0) {
			errors = errors + "- missing Month\n";
		}
		if (this.years.getSelectionIndex() < 0) {
			errors = errors + "- missing Years\n";
		}

		if (errors.length() > 0) {
			errors = "Invalid Input :\n" + errors;
			MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Invalid input", errors);
			return false;
		}
		return true;
	}

	/**
	 * Called from open and again after each partial payment. Each getter in the try block may
	 * throw FetchException, which stops the filling at that point.
	 */
	void initdatas() {
		// The combos need no fetch, so they are filled first. If a fetch fails, the error is
		// logged and the remaining fields are left as they were.
		CBPayment.this.months.setItems(this.monthsData);
		CBPayment.this.years.setItems(this.yearsData);
		try {
			this.orderName.setText(this.order.getNameV());
			this.customerName.setText(this.order.getCustAccountBusiness().getName());
			this.contactName.setText(this.order.getInvoiceAddresse().getContactName());
			// The card owner and email are prefilled from the invoice contact but stay editable,
			// unlike the read-only order detail fields.
			this.txtCardOwner.setText(this.order.getInvoiceAddresse().getContactName());
			this.contactMail.setText(this.order.getInvoiceAddresse().getCustContact().getEmail());
			this.txtEmail.setText(this.order.getInvoiceAddresse().getCustContact().getEmail());
			// Prefilling the full amount due means pressing OK without editing passes the equality
			// test in checkAmount.
			this.amount.setText(Convertion.formatPrice(this.order.getAmountDue()));
			// The card number and crypto are cleared on every call, so they must be typed again
			// after a partial payment.
			this.txtCardNumber.setText("");
			this.txtCrypto.setText("");
		} catch (FetchException e) {
			logger.error("", e);
		}
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		// FormData objects are sometimes completed only after a later widget exists, because a
		// FormAttachment needs the widget it points to. The shell size is fixed in pixels.
		this.shell = new Shell(getParent(), getStyle());
		this.shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/visa_en-10.png"));
		this.shell.setSize(361, 376);
		// INHERIT_FORCE makes every child use the light grey shell background.
		this.shell.setBackgroundMode(SWT.INHERIT_FORCE);
		this.shell.setBackground(SWTResourceManager.getColor(249, 249, 249));
		this.shell.setLayout(new FormLayout());
		this.shell.setText(getText());

		Label paybox = new Label(this.shell, SWT.NONE);
		paybox.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/payment-logo-paybox.png"));
		FormData fd_label = new FormData();
		fd_label.top = new FormAttachment(0, 5);
		fd_label.left = new FormAttachment(0, 5);
		paybox.setLayoutData(fd_label);

		Label fianet = new Label(this.shell, SWT.NONE);
		fianet.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/payment-logo-fianet.png"));
		FormData fd_label_1 = new FormData();
		fd_label_1.left = new FormAttachment(100, -133);
		fd_label_1.right = new FormAttachment(100, -5);
		fd_label_1.top = new FormAttachment(paybox, 0, SWT.TOP);
		fianet.setLayoutData(fd_label_1);

		this.cb = new Label(this.shell, SWT.NONE);
		this.cb.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/payment-logo-cb.png"));
		FormData fd_label_2 = new FormData();
		this.cb.setLayoutData(fd_label_2);

		Label visa = new Label(this.shell, SWT.NONE);
		visa.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/payment-logo-visa.png"));
		FormData fd_label_3 = new FormData();
		fd_label_3.top = new FormAttachment(this.cb, 0, SWT.TOP);
		fd_label_3.left = new FormAttachment(this.cb, 5, SWT.RIGHT);
		visa.setLayoutData(fd_label_3);

		this.masterCard = new Label(this.shell, SWT.NONE);
		// The logo row runs left to right as masterCard, cb and visa, each 5 pixels right of the
		// one before.
		fd_label_2.top = new FormAttachment(this.masterCard, 0, SWT.TOP);
		fd_label_2.left = new FormAttachment(this.masterCard, 5, SWT.RIGHT);
		this.masterCard.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/payment-logo-mastercard.png"));
		FormData fd_label_4 = new FormData();
		this.masterCard.setLayoutData(fd_label_4);

		this.orderDetailGroup = new Group(this.shell, SWT.NONE);
		this.orderDetailGroup.setText("Order detail");
		// masterCard lines up with the group's left edge here, and its bottom is tied to the
		// Cancel button later, so the logo row sits at the bottom left, level with the buttons.
		fd_label_4.left = new FormAttachment(this.orderDetailGroup, 0, SWT.LEFT);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		this.orderDetailGroup.setLayout(gridLayout);
		FormData fd_orderDetailGroup = new FormData();
		fd_orderDetailGroup.right = new FormAttachment(100, -5);
		fd_orderDetailGroup.top = new FormAttachment(paybox, 10, SWT.BOTTOM);
		fd_orderDetailGroup.left = new FormAttachment(paybox, 0, SWT.LEFT);
		this.orderDetailGroup.setLayoutData(fd_orderDetailGroup);

		Label orderLabel = new Label(this.orderDetailGroup, SWT.NONE);
		orderLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		orderLabel.setText("Order : ");

		this.orderName = new Text(this.orderDetailGroup, SWT.READ_ONLY);
		GridData gd_orderName = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_orderName.widthHint = 250;
		this.orderName.setLayoutData(gd_orderName);

		Label customerLabel = new Label(this.orderDetailGroup, SWT.NONE);
		customerLabel.setLayoutData(new GridData());
		customerLabel.setText("Customer : ");

		this.customerName = new Text(this.orderDetailGroup, SWT.READ_ONLY);
		GridData gd_customerName = new GridData(SWT.FILL, SWT.CENTER, false, false);
		this.customerName.setLayoutData(gd_customerName);

		Label contactLabel = new Label(this.orderDetailGroup, SWT.NONE);
		contactLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		contactLabel.setText("Contact : ");

		this.contactName = new Text(this.orderDetailGroup, SWT.READ_ONLY);
		GridData gd_contactName = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_contactName.widthHint = 100;
		this.contactName.setLayoutData(gd_contactName);

		Label emailLabel = new Label(this.orderDetailGroup, SWT.NONE);
		emailLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		emailLabel.setText("Email : ");

		this.contactMail = new Text(this.orderDetailGroup, SWT.READ_ONLY);
		GridData gd_contactMail = new GridData(SWT.FILL, SWT.CENTER, false, false);
		this.contactMail.setLayoutData(gd_contactMail);

		Label amountLabel = new Label(this.orderDetailGroup, SWT.NONE);
		amountLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		amountLabel.setText("Amount : ");

		this.amount = new Text(this.orderDetailGroup, SWT.BORDER);
		GridData gd_amount = new GridData(SWT.FILL, SWT.CENTER, true, false);

		this.amount.setLayoutData(gd_amount);

		this.lblCardOwner = new Label(this.shell, SWT.NONE);
		FormData fd_lblCardOwner = new FormData();
		// The card fields start 25 pixels below the order detail group.
		fd_lblCardOwner.top = new FormAttachment(this.orderDetailGroup, 25, SWT.DEFAULT);
		this.lblCardOwner.setLayoutData(fd_lblCardOwner);
		this.lblCardOwner.setText("Card owner :");

		this.txtCardOwner = new Text(this.shell, SWT.BORDER);
		this.txtCardOwner.setTextLimit(255);
		this.txtCardOwner.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.txtCardOwner.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		FormData fd_txtCardOwner = new FormData();
		fd_txtCardOwner.top = new FormAttachment(this.lblCardOwner, -3, SWT.TOP);
		fd_txtCardOwner.right = new FormAttachment(100, -5);
		this.txtCardOwner.setLayoutData(fd_txtCardOwner);

		this.lblCardNumber = new Label(this.shell, SWT.NONE);
		FormData fd_lblCardNumber = new FormData();
		fd_lblCardNumber.left = new FormAttachment(this.orderDetailGroup, 0, SWT.LEFT);
		this.lblCardNumber.setLayoutData(fd_lblCardNumber);
		// Every card label is right-aligned to the "Card number :" label, and every text field
		// starts 5 pixels to its right. The width of that label therefore sets the label column.
		fd_lblCardOwner.right = new FormAttachment(this.lblCardNumber, 0, SWT.RIGHT);
		fd_txtCardOwner.left = new FormAttachment(this.lblCardNumber, 5, SWT.RIGHT);
		this.lblCardNumber.setText("Card number :");

		this.txtCardNumber = new Text(this.shell, SWT.BORDER);
		// Input limits: 255 characters for the owner, 32 for the card number, and 3 for the
		// crypto.
		this.txtCardNumber.setTextLimit(32);
		this.txtCardNumber.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.txtCardNumber.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		FormData fd_txtCardNumber = new FormData();
		fd_txtCardNumber.top = new FormAttachment(this.lblCardNumber, -3, SWT.TOP);
		fd_txtCardNumber.right = new FormAttachment(this.txtCardOwner, 0, SWT.RIGHT);
		fd_txtCardNumber.left = new FormAttachment(this.txtCardOwner, 0, SWT.LEFT);
		this.txtCardNumber.setLayoutData(fd_txtCardNumber);

		this.txtCrypto = new Text(this.shell, SWT.BORDER);
		this.txtCrypto.setTextLimit(3);
		this.txtCrypto.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.txtCrypto.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		FormData fd_txtCrypto = new FormData();
		fd_txtCrypto.width = 30;
		fd_txtCrypto.right = new FormAttachment(this.txtCardOwner, 0, SWT.RIGHT);
		this.txtCrypto.setLayoutData(fd_txtCrypto);

		this.cardDateLabel = new Label(this.shell, SWT.NONE);
		FormData fd_cardDateLabel = new FormData();
		fd_cardDateLabel.top = new FormAttachment(this.lblCardNumber, 13, SWT.DEFAULT);
		fd_cardDateLabel.right = new FormAttachment(this.lblCardNumber, 0, SWT.RIGHT);
		this.cardDateLabel.setLayoutData(fd_cardDateLabel);
		this.cardDateLabel.setText("Card date :");

		this.months = new Combo(this.shell, SWT.READ_ONLY);
		this.months.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.months.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		FormData fd_months = new FormData();
		fd_months.top = new FormAttachment(this.cardDateLabel, -4, SWT.TOP);
		// The month combo is fixed at 20 pixels wide, and the year combo at 40 pixels, 5 pixels to
		// its right.
		fd_months.width = 20;
		fd_months.left = new FormAttachment(this.lblCardNumber, 5, SWT.RIGHT);
		this.months.setLayoutData(fd_months);

		this.years = new Combo(this.shell, SWT.READ_ONLY);
		this.years.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.years.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		FormData fd_years = new FormData();
		fd_years.width = 40;
		fd_years.top = new FormAttachment(this.months, 0, SWT.TOP);
		fd_years.left = new FormAttachment(this.months, 5, SWT.RIGHT);
		this.years.setLayoutData(fd_years);

		this.cancelButton = new Button(this.shell, SWT.NONE);
		this.cancelButton.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/CANCEL_SMALL.png"));
		fd_label_4.bottom = new FormAttachment(this.cancelButton, 0, SWT.BOTTOM);
		FormData fd_cancelButton = new FormData();
		fd_cancelButton.width = 70;
		fd_cancelButton.bottom = new FormAttachment(100, -5);
		// Cancel sits at the bottom right, aligned with the crypto field's right edge; OK sits 5
		// pixels to its left at the same height.
		fd_cancelButton.right = new FormAttachment(this.txtCrypto, 0, SWT.RIGHT);
		this.cancelButton.setLayoutData(fd_cancelButton);
		this.cancelButton.setText("Cancel");

		this.okButton = new Button(this.shell, SWT.NONE);
		this.okButton.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/TRUE_SMALL.png"));
		FormData fd_okButton = new FormData();
		fd_okButton.bottom = new FormAttachment(this.cancelButton, 0, SWT.BOTTOM);
		fd_okButton.right = new FormAttachment(this.cancelButton, -5, SWT.LEFT);
		fd_okButton.width = 70;
		this.okButton.setLayoutData(fd_okButton);
		this.okButton.setText("OK");

		Label lblOwnerEmail = new Label(this.shell, SWT.NONE);
		// The rows stack as owner, email, card number and card date, each label 13 pixels below
		// the one above. The card number row can only be attached once the email label exists.
		fd_lblCardNumber.top = new FormAttachment(lblOwnerEmail, 13, SWT.DEFAULT);
		FormData fd_lblOwnerEmail = new FormData();
		fd_lblOwnerEmail.top = new FormAttachment(this.lblCardOwner, 13, SWT.DEFAULT);
		fd_lblOwnerEmail.right = new FormAttachment(this.lblCardNumber, 0, SWT.RIGHT);
		lblOwnerEmail.setLayoutData(fd_lblOwnerEmail);
		lblOwnerEmail.setText("Owner email :");

		this.txtEmail = new Text(this.shell, SWT.BORDER);
		this.txtEmail.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData fd_txtEmail = new FormData();
		fd_txtEmail.top = new FormAttachment(lblOwnerEmail, -3, SWT.TOP);
		fd_txtEmail.right = new FormAttachment(this.txtCardOwner, 0, SWT.RIGHT);
		fd_txtEmail.left = new FormAttachment(this.txtCardOwner, 0, SWT.LEFT);
		this.txtEmail.setLayoutData(fd_txtEmail);

		Label lblCryptoNumber = new Label(this.shell, SWT.NONE);
		// The crypto field shares the card date row, right-aligned with the other text fields, and
		// its label ends 5 pixels before it.
		fd_txtCrypto.top = new FormAttachment(lblCryptoNumber, -2, SWT.TOP);
		FormData fd_lblCryptoNumber = new FormData();
		fd_lblCryptoNumber.top = new FormAttachment(this.cardDateLabel, 0, SWT.TOP);
		fd_lblCryptoNumber.right = new FormAttachment(this.txtCrypto, -5, SWT.LEFT);
		lblCryptoNumber.setLayoutData(fd_lblCryptoNumber);
		lblCryptoNumber.setText("Crypto Number :");
	}
}
