/*
 * Writes every record a SqlFactoryResolver can return to a semicolon-separated CSV file the user
 * picks, while a progress dialog runs the work off the UI thread. runexport asks for the path and
 * writes one quoted header row from the given field names. It then pages through the records a
 * thousand at a time under a dedicated client tag, writing one row per record. getValue turns a
 * record and a dotted field path into a cell by calling getters through reflection, then formats
 * strings, booleans, dates and other values. Failures are logged and shown in an error dialog once
 * the file is closed and the tag removed.
 */
package com.belrorex.main.sql;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.gui.FileNameUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class SqlResultExport {
	private static final Logger logger = Logger.getLogger(SqlResultExport.class);
	/**
	 * The dialog proposes the user's Documents folder plus the DAO short name, a yyyyMMddhhmmss
	 * timestamp and .csv; fieldNames supplies both the header row and the getter path for each
	 * cell.
	 */
	public static void runexport(final SqlFactoryResolver _sqlFactoryResolver,
			final List<String> fieldNames) {
		final String filePath = FileNameUtil.getFilePathDialog(
				FileNameUtil.HOMEDIR
						+ File.separator
						+ "Documents" + File.separator + _sqlFactoryResolver.getDaoShortName()
						+ Convertion.date2String(Convertion.currentDateTime(),"yyyyMMddhhmmss") + ".csv",
				new String[] { "*.csv" });
		// With no path chosen the export ends before any dialog is opened or any file is touched.
		if(filePath == null) return;
		// Display.getCurrent() returns null off the UI thread, so runexport has to be called from
		// it.
		final ProgressMonitorDialog dialog = new ProgressMonitorDialog(
				Display.getCurrent().getActiveShell());
		try {
			// Passing true as the first argument runs the runnable in a separate thread, so the
			// file is written without blocking the UI.
			dialog.run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					String tagName = "exportingTagger";
					char separator = ';';
					int nbRecords = _sqlFactoryResolver.getTotalRecords();
					monitor.beginTask("Exporting records to " + filePath
							+ "\nPlease Wait ...", nbRecords);
					File file = new File(filePath);
					if (file.exists())
						file.delete();
					BufferedWriter out = null;
					Exception failure = null;
					// The export fetches under its own tag rather than the view's page tag, and
					// the tag is removed below whether or not writing failed.
					ClientTag exportingTagger = ClientPoolTagger.getInstance()
							.createClientTag(tagName);
					try {
						out = new BufferedWriter(new FileWriter(file));
						for (String bean : fieldNames) {
							// Each header is quoted and followed by the separator, so fields a and
							// b give the row "a";"b"; with a trailing separator; data rows follow
							// the same shape.
							out.write("\"" + bean + "\"" + separator);
							out.flush();
						}
						out.write("\n");
						out.flush();
						int step = 1000;
						// Records are read in pages of 1000: for 2500 records current takes 0,
						// 1000 and 2000, and each call asks for 1000 records from that offset.
						for (int current = 0; current < nbRecords; current += step) {
							List<Object> records = _sqlFactoryResolver
									.getRecords(current, step, exportingTagger);
							// getRecords gives an empty list when the fetch fails.
							if (records.isEmpty())
								throw new IOException("No record fetched from " + current + " of " + nbRecords);
							monitor.worked(step);
							for (Object record : records) {
								for (String bean : fieldNames) {
									out.write(getValue(record, bean, separator)
											+ String.valueOf(separator));
									out.flush();
								}
								out.write("\n");
								out.flush();
							}
							ClientPoolTagger.getInstance().clearClientTag(
									tagName);
						}
					} catch (Exception e) {
						// A failure during writing is kept, and the close and tag cleanup below
						// still run before it is reported.
						logger.error("file:" + filePath, e);
						failure = e;
					}
					// Closing runs even after a write failure, and a failure while closing
					// replaces the earlier one as the reported cause.
					try {
						if (out != null)
							out.close();
					} catch (IOException e) {
						logger.error("file:" + filePath, e);
						failure = e;
					}
					ClientPoolTagger.getInstance().removeTag(exportingTagger);
					monitor.done();
					// IRunnableWithProgress reports failure through InvocationTargetException;
					// runexport's catch shows its cause, or the exception itself when there is no
					// cause, as with an InterruptedException.
					if (failure != null)
						throw new InvocationTargetException(failure);
				}
			});
		} catch (Exception e) {
			logger.error("",e);
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Export failed",
					"The records were not all written to " + filePath + ".\n" + (e.getCause() != null ? e.getCause() : e));
		}
	}
	/**
	 * Builds one cell from a record and a dotted path such as customer.name: for each segment it
	 * calls get plus the segment with its first letter raised, or is plus it as a fallback, and
	 * the result feeds the next segment.
	 */
	private static Object getValue(Object obj, String fieldName, char separator) {
		if (obj == null)
			return "unknown";
		if (fieldName == null)
			return null;
		// A String record is returned as is, unquoted, whatever the path.
		if (obj instanceof String) {
			return obj;
		}
		String fs[] = fieldName.split("\\.");
		for (String f : fs) {
			try {
				f = Convertion.UpperCaseFirstChar(f);
				Method methode;
				try {
					methode = obj.getClass().getMethod("get" + f);
				} catch (NoSuchMethodException e) {
					methode = obj.getClass().getMethod("is" + f);
				}
				// If a getter returns null before the last segment, the next getClass() throws and
				// the cell becomes a quoted Unknown; a null at the last segment is written as
				// null.
				obj = methode.invoke(obj);
			} catch (Exception e) {
				logger.debug("For Object "
						+ (obj == null ? "null" : obj.getClass().getCanonicalName())
						+ "\n" + fieldName,e);
				obj = "Unknown";
				break;
			}
		}
		// Separators and double quotes inside text become spaces so the cell cannot split the row;
		// a;"b" is written as "a  b ".
		if (obj instanceof String) {
			return "\""
					+ ((String) obj).replace(separator, ' ').replace('"', ' ')
					+ "\"";
		}
		if (obj instanceof Boolean) {
			if ((Boolean) obj)
				return 1;
			else
				return 0;
		}
		if (obj instanceof Date) {
			return Convertion.date2String((Date) obj, "yyyy/MM/dd HH:mm:ss");
		}
		// Any other value is printed with its dots turned into commas, so 3.5 becomes 3,5.
		return String.valueOf(obj).replace('.', ',');
	}

}
