/*
 * Supplies the customer account editor that SaveCancelView hosts. newGui builds a CustomerGui
 * whose two fields, created in createContents, copy a CustAccountClient's name and category into
 * widgets through setInput and back into the account through updateInput. save hands the edited
 * account to CustFactory.save with the view's client tag. cancelUpdate drops unsaved edits by
 * reloading the account by its id. The GUI accepts only CustAccountClient inputs, and only the
 * name field can fail validation.
 */
package com.belrorex.plugin.example;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.lu.LuAccountCategoryClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.IGuiBelrorex;
import com.belrorex.main.dirtytools.SaveCancelView;
import com.belrorex.main.tool.ComboControler;
import com.belrorex.main.tool.ComboDaoDataLuAccountCategory;
import com.belrorex.main.wip.GuiBelrorexAbstract;
import com.belrorex.main.wip.IClientFieldGui;

/**
 * The example's editor: follows the customer account selected in the search view, edits its
 * name and category, saves and cancels through CustFactory and holds the account's lock.
 */
public class CustomerEditorView extends SaveCancelView {
	/**
	 * The perspective places this view by this id, and CustomerGui creates its client tag under
	 * it.
	 */
	public static final String ID = CustomerEditorView.class.getCanonicalName();

	@Override
	public IClient save(IClient _input) {
		// Any input other than a CustAccountClient makes this cast throw ClassCastException.
		return CustFactory.save((CustAccountClient) _input, getClientTag());
	}

	@Override
	public IClient cancelUpdate(IClient _input) {
		// The account must carry an id: when getAccountId() is null, longValue() throws before
		// anything is loaded.
		return CustFactory.getInstance().loadCustAccount(((CustAccountClient) _input).getAccountId().longValue(), getClientTag());
	}

	@Override
	public IGuiBelrorex newGui() {
		return new CustomerGui();
	}

	/** The account's fields: a required name and a category from the lookup list. */
	static class CustomerGui extends GuiBelrorexAbstract {
		/**
		 * One tag per GUI instance, created under the view's ID and handed out by getClientTag.
		 */
		private final ClientTag tag = ClientPoolTagger.getInstance().createClientTag(ID);
		/**
		 * The list is never cleared, so each createContents call appends two fields; the order
		 * added is the order getDaoFieldsToDisplay returns.
		 */
		private final List<IClientFieldGui> fields = new ArrayList<IClientFieldGui>();

		@Override
		public void createContents(Composite _parent) {
			_parent.setLayout(new FormLayout());
			// Both fields are created on _parent and listed before super.createContents runs, so
			// the list is complete by then.
			fields.add(new NameField(_parent));
			fields.add(new CategoryField(_parent));
			super.createContents(_parent);
		}

		@Override
		public Class getInputClass() {
			return CustAccountClient.class;
		}

		@Override
		public boolean isValidCandidateInput(IClient _client) {
			// instanceof is false for null, so a null client is never a valid candidate.
			return _client instanceof CustAccountClient;
		}

		@Override
		public List<IClientFieldGui> getDaoFieldsToDisplay() {
			return fields;
		}

		@Override
		public ClientTag getClientTag() {
			return tag;
		}

		@Override
		public String getTitle() {
			return "Customer";
		}
	}

	/**
	 * Binds the account's name to a bordered text box.
	 */
	static class NameField implements IClientFieldGui {
		private final Text text;

		NameField(Composite _parent) {
			text = new Text(_parent, SWT.BORDER);
		}

		public String getLabel() {
			return "Name";
		}

		public boolean isValidInput() {
			// Trimming makes a name of only spaces invalid, e.g. "  " trims to length 0 and yields
			// the error message below.
			return text.getText().trim().length() > 0;
		}

		public Control getControl() {
			return text;
		}

		public String getValidationErrorMessage() {
			return "The name is required.";
		}

		public void setInput(IClient _client) {
			// A null client clears the box instead of casting.
			text.setText(_client == null ? "" : ((CustAccountClient) _client).getName());
		}

		public void updateInput(IClient _client) {
			// The text is stored as typed, untrimmed; a null client is ignored.
			if (_client != null) {
				((CustAccountClient) _client).setName(text.getText());
			}
		}
	}

	/**
	 * Binds the account's current category to a combo filled from the account category lookup
	 * data.
	 */
	static class CategoryField implements IClientFieldGui {
		private final ComboControler combo;

		CategoryField(Composite _parent) {
			combo = new ComboControler(_parent, ComboDaoDataLuAccountCategory.getInstance());
		}

		public String getLabel() {
			return "Category";
		}

		public boolean isValidInput() {
			// Any selection, including none, is accepted, so no error message is ever needed.
			return true;
		}

		public Control getControl() {
			return combo.getCombo();
		}

		public String getValidationErrorMessage() {
			return null;
		}

		public void setInput(IClient _client) {
			// A null client clears the selection by passing null.
			combo.setSelection(_client == null ? null : ((CustAccountClient) _client).getCurrentCategory());
		}

		public void updateInput(IClient _client) {
			// The selection must be a LuAccountCategoryClient or null; null empties the relation
			// through setRelation.
			if (_client != null) {
				((CustAccountClient) _client).setCurrentCategory((LuAccountCategoryClient) combo.getSelection());
			}
		}
	}
}
