package com.belrorex.main.swt;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import org.apache.log4j.Logger;

/**
 * Formats a numeric right value as a three-character rights string.
 */
public class RightFormater extends Format {

	private final static Logger LOGGER = Logger.getLogger(RightFormater.class);
	
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		
		// obj must be a Long. 0 gives "---", 1, 2, 3, 6 and 7 give "rwx", 4 and anything else give
		// "r--", appended to toAppendTo.
		switch(((Long)obj).intValue()) {
			case 0 :
				return toAppendTo.append("---");
			case 1 :
			case 2 :
			case 3 :
			case 6 :
			case 7 :
				return toAppendTo.append("rwx");
			case 4 :
				return toAppendTo.append("r--");
			default :
				return toAppendTo.append("r--");
		}		
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		
		// Only the three rights strings parse back, to 0, 7 and 4, so a formatted 3 reads back as
		// 7. A match moves pos to the end of the source, which tells Format that it parsed.
		if(source == null)
			return null;
		
		if(source.equals("---")) {
			pos.setIndex(source.length());
			return Long.valueOf(0);
		}

		if(source.equals("rwx")) {
			pos.setIndex(source.length());
			return Long.valueOf(7);
		}
		
		if(source.equals("r--")) {
			pos.setIndex(source.length());
			return Long.valueOf(4);
		}
		
		return null;
	}

}
