/*
 * Stand-in for com.belrorex.plugin.outlook.OutlookUtil (the Outlook link; Outlook is a host program that
 * cannot be had here): only the members this project calls. It logs what it would send to Outlook and
 * does nothing else.
 */
package com.belrorex.plugin.outlook;

import org.apache.log4j.Logger;

import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.pool.ClientTag;

/**
 * Outlook synchronisation of customer events, reduced to log lines.
 */
public class OutlookUtil {

	private static final Logger logger = Logger.getLogger(OutlookUtil.class);

	private OutlookUtil() {
	}

	/**
	 * Would create an Outlook appointment for the event in the user's own calendar.
	 */
	public static void setOutlookAppointment(CustEventClient _event) {
		logger.info("Outlook stand-in: would create appointment " + describe(_event));
	}

	/**
	 * Would send an Outlook meeting request for the event to the given e-mail address.
	 */
	public static void setOutlookMeeting(CustEventClient _event, String _email) {
		logger.info("Outlook stand-in: would send meeting request " + describe(_event) + " to " + _email);
	}

	/**
	 * Would update the event's Outlook appointment.
	 */
	public static void updateOutlookAppointment(CustEventClient _event) {
		logger.info("Outlook stand-in: would update appointment " + describe(_event));
	}

	/**
	 * Would read the event's Outlook appointment back into the event (clients under _tag).
	 */
	public static void updateCustEvent(CustEventClient _event, ClientTag _tag) {
		logger.info("Outlook stand-in: would read back from Outlook " + describe(_event) + " (tag " + _tag + ")");
	}

	private static String describe(CustEventClient _event) {
		if (_event == null) {
			return "(no event)";
		}
		return "'" + _event.getName() + "' on " + _event.getEventDate();
	}
}
