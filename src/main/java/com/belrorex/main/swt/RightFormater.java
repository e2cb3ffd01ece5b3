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
		// "r--".
		switch(((Long)obj).intValue()) {
			case 0 :
				return new StringBuffer("---");
			case 1 :
			case 2 :
			case 3 :
			case 6 :
			case 7 :
				return new StringBuffer("rwx");
			case 4 :
				return new StringBuffer("r--");
			default :
				return new StringBuffer("r--");
		}		
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		
		// Only the three rights strings parse back, to 0, 7 and 4, so a formatted 3 reads back as
		// 7.
		if(source == null)
			return null;
		
		if(source.equals("---"))
			return Long.valueOf(0);

		if(source.equals("rwx"))
			return Long.valueOf(7);
		
		if(source.equals("r--"))
			return Long.valueOf(4);
		
		return null;
	}

}
