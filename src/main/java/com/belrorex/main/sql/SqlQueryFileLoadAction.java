/*
 * Loads a saved search chosen in a dialog and applies it to the selected resolver. The stored
 * description is XMLEncoder output: isSavedSearch checks its element names, method and class
 * attributes against fixed lists before XMLDecoder reads it. The decoded object goes to
 * setSqlSavable, then the record total is reset. A rejected document, a parse failure or an
 * unknown class leaves nothing decoded and shows an error dialog.
 */
package com.belrorex.main.sql;

import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.dialog.OpenSavedSqlQuery;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SqlQueryFileLoadAction extends BelrorexAllowedAction
{
	public static final String ID = SqlQueryFileLoadAction.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(SqlQueryFileLoadAction.class);
	private SqlSearcherGui sqlSearcherGui;
	/** The elements XMLEncoder writes for a saved search (SqlFactoryResolver.getSqlSavable). */
	private static final List<String> SAVED_TAGS = Arrays.asList("object", "void", "null", "string", "boolean", "byte", "char", "short", "int", "long", "float", "double");
	/** The classes of a saved search: the bean, its maps and lists, dates; records are IClients. */
	private static final List<String> SAVED_CLASSES = Arrays.asList(SqlQuerySavableBean.class.getName(), "java.util.HashMap", "java.util.ArrayList", "java.util.Date");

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
		// Without a selected resolver and type there is nothing to load into.
		if (sqlFactoryResolver == null || type == null)
			return;

		LuSearchQueryClient query = new OpenSavedSqlQuery(Display.getDefault().getActiveShell()).open(type);

		Object req = null;
		// A null query leaves the search as it was.
		if (query != null)
		{
			try
			{
				ByteArrayInputStream in = new ByteArrayInputStream(query.getDescription().getBytes("utf-8"));

				// XMLDecoder runs only when the check passes; otherwise req stays null and the
				// error dialog below is shown.
				if (isSavedSearch(query.getDescription()))
				{
					XMLDecoder xml = new XMLDecoder(in);
					req = xml.readObject();
					xml.close();
				}

				in.close();
			} catch (UnsupportedEncodingException e)
			{
				logger.error("", e);
				ErrorDialog.openError(Display.getCurrent().getActiveShell(), "Wrong charset", "Query cannot be loaded. Contact tech support.\n" + e, new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, "Wrong charset : " + e, null));
			} catch (IOException e)
			{
				logger.error("", e);
			} catch (Exception e)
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

	/**
	 * True when _description builds only the classes of a saved search and calls only their
	 * properties, put and add, as XMLEncoder writes them: XMLDecoder would build any class and
	 * call any method named in it.
	 */
	private static boolean isSavedSearch(String _description) throws Exception
	{
		// Disallowing DOCTYPE makes parse throw on any document type declaration instead of
		// reading it.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element java = factory.newDocumentBuilder().parse(new InputSource(new StringReader(_description))).getDocumentElement();
		// getElementsByTagName("*") returns every descendant of the root but not the root itself,
		// which is checked by name on the last line.
		NodeList elements = java.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++)
		{
			Element element = (Element) elements.item(i);
			String type = element.getAttribute("class");
			String method = element.getAttribute("method");
			// Rejects any tag outside SAVED_TAGS and any element that names the property class.
			if (!SAVED_TAGS.contains(element.getTagName()) || element.getAttribute("property").equals("class"))
				return false;
			// Of method calls, only put and add are allowed, as written for the bean's maps and
			// lists.
			if (method.length() > 0 && !method.equals("put") && !method.equals("add"))
				return false;
			// Class.forName with false loads the named class without running its static
			// initializers, and a name it cannot find throws. Example: "java.util.HashMap" passes
			// through the list, a record class passes as an IClient, and "java.util.TreeMap"
			// returns false.
			if (type.length() > 0 && !SAVED_CLASSES.contains(type) && !IClient.class.isAssignableFrom(Class.forName(type, false, SqlQueryFileLoadAction.class.getClassLoader())))
				return false;
		}
		return java.getTagName().equals("java");
	}
}
