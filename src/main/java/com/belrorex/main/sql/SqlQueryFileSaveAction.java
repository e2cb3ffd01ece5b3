/*
 * Saves the selected resolver's current search under a name chosen in a dialog. The resolver's
 * savable object is written with XMLEncoder into a UTF-8 string that becomes the query
 * description, with the combo title as type and the system user as owner, and is then sent to
 * LuFactory. SqlQueryFileLoadAction reads the same description back. The dialog's pool tag is
 * removed at the end, whether the save ran, failed or was cancelled.
 */
package com.belrorex.main.sql;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.dialog.SaveSqlQuery;
import com.belrorex.service.metier.exception.UserException_Exception;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

public class SqlQueryFileSaveAction extends BelrorexAllowedAction
{
	public static final String ID = SqlQueryFileSaveAction.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(SqlQueryFileSaveAction.class);
	private SqlSearcherGui sqlSearcherGui;

	public SqlQueryFileSaveAction(SqlSearcherGui _sqlSearcherGui)
	{
		super("Save Request");
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/SAVE_SMALL.png"));
		sqlSearcherGui = _sqlSearcherGui;
	}

	@Override
	public void run()
	{
		SqlFactoryResolver sqlFactoryResolver = sqlSearcherGui.getSelectedSqlFactoryResolver();
		String type = sqlSearcherGui.getSelectedComboTitle();
		if (sqlFactoryResolver == null || type == null)
			return;

		SaveSqlQuery modifier = new SaveSqlQuery(Display.getDefault().getActiveShell());
		LuSearchQueryClient query = modifier.open(type);

		if (query != null)
		{
			// Type and owner are set after the dialog, tying the stored query to the current combo
			// and user.
			query.setQtype(type);
			query.setEmpOwner(ApplicationContext.getInstance().getSystemUser());

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLEncoder xml = new XMLEncoder(out);

			Object req = sqlFactoryResolver.getSqlSavable();
			xml.writeObject(req);
			// Closing the encoder flushes it and writes the closing tags; reading the buffer
			// before this would give incomplete XML.
			xml.close();

			try
			{
				out.close();
				query.setDescription(out.toString("utf-8"));

				LuFactory.getInstance().saveQuery(query, 0);
			} catch (UnsupportedEncodingException e)
			{
				logger.error("", e);
				ErrorDialog.openError(Display.getCurrent().getActiveShell(), "Wrong charset", "Query cannot be saved. Contact tech support.\n" + e, new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, "Wrong charset", null));
			} catch (IOException e)
			{
				logger.error("", e);
			} catch (UserException_Exception e)
			{
				// A UserException_Exception is shown as a permission error naming the query and
				// the owner taken from its fault info.
				ErrorDialog.openError(Display.getCurrent().getActiveShell(), "Wrong Name", "Your are not authorized to write on " + query.getName() + " query owned by " + e.getFaultInfo().getUser() + ".\n", new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, e.toString(), null));
			}
		}

		// This sits outside the null check, so it also runs when the dialog returns no query.
		ClientPoolTagger.getInstance().removeTag(modifier.TAG);
	}
}
