package com.belrorex.main.sql;

import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.dialog.OpenSavedSqlQuery;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

public class SqlQueryFileLoadAction extends BelrorexAllowedAction
{
	public static final String ID = SqlQueryFileLoadAction.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(SqlQueryFileLoadAction.class);
	private SqlSearcherGui sqlSearcherGui;

	public SqlQueryFileLoadAction(SqlSearcherGui _sqlSearcherGui)
	{
		super("Open Saved Search");
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/DOWNLOAD_SMALL.png"));
		sqlSearcherGui = _sqlSearcherGui;
	}

	@Override
	public void run()
	{
		SqlFactoryResolver sqlFactoryResolver = sqlSearcherGui.getSelectedSqlFactoryResolver();
		String type = sqlSearcherGui.getSelectedComboTitle();
		if (sqlFactoryResolver == null || type == null)
			return;

		LuSearchQueryClient query = new OpenSavedSqlQuery(Display.getDefault().getActiveShell()).open(type);

		Object req = null;
		if (query != null)
		{
			try
			{
				ByteArrayInputStream in = new ByteArrayInputStream(query.getDescription().getBytes("utf-8"));

				XMLDecoder xml = new XMLDecoder(in);
				req = xml.readObject();
				xml.close();

				in.close();
			} catch (UnsupportedEncodingException e)
			{
				logger.error("", e);
				ErrorDialog.openError(Display.getCurrent().getActiveShell(), "Wrong charset", "Query cannot be loaded. Contact tech support.\n" + e, new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, "Wrong charset : " + e, null));
			} catch (IOException e)
			{
				logger.error("", e);
			}

			if (req == null)
			{
				ErrorDialog.openError(Display.getCurrent().getActiveShell(), "Xml parse error", "Query might be corrupted on Database. Contact tech support.", new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, "Xml parse error : ", null));
				return;
			}

			sqlFactoryResolver.setSqlSavable(req);
			sqlSearcherGui.resetSelectedNavTotalRecords();
		}
	}
}
