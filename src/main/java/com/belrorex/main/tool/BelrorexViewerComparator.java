package com.belrorex.main.tool;

import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeListObjectColumnBuilder;
import com.belrorex.main.treetools.TreeListObjectViewerColumnDescription;
import com.belrorex.widget.navRecord.NavRecord;

import java.lang.reflect.Method;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Comparator for Generated Tables Viewer
 */
public class BelrorexViewerComparator
extends ViewerComparator
{
    
    /** logger definition */
    final static Logger logger = Logger.getLogger(BelrorexViewerComparator.class);
    
	private NavRecord                                      navRecord;
    private List<TreeListObjectViewerColumnDescription>     columnDescriptions;

    /**
     * Sort direction multiplier applied to every comparison; the constructor sets it to 1, which
     * keeps the natural order.
     */
    private int asc;

    /**
     * Comparator constructor
     * @param _columnDescriptions
     */
    public BelrorexViewerComparator(
        List<TreeListObjectViewerColumnDescription> _columnDescriptions,
        NavRecord _navRecord )
    {
        this.columnDescriptions = _columnDescriptions;
        navRecord               = _navRecord;
        this.asc                = 1;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Viewer _viewer, Object e1, Object e2) {
    	
        // Tree nodes are unwrapped so values are read from the wrapped domain object, not the
        // node.
        if ( e1 instanceof ITreeObject ) {
            e1 = ((ITreeObject)e1).getNodeObject();
        }
        if ( e2 instanceof ITreeObject ) {
            e2 = ((ITreeObject)e2).getNodeObject();
        }
    	Object []       obj   = { e1, e2 };
    	Object[]        value = new Object[2];
    	
    	for ( int j = 0 ; j < 2 ; j++ ) {
            for ( TreeListObjectViewerColumnDescription desc : columnDescriptions ) {
    			// The match is on the exact class, so a subclass finds no description and its
    			// value stays null, sorting first.
    			if ( obj[j].getClass() == desc.getClass2View() ) {
    				value[j] = getValue(obj[j], desc);
    				break;
    			}
    		}
    	}
    	// With asc at 1 the result is unchanged; -1 would reverse the order, nulls included.
    	return asc * compareObjects(value[0], value[1]);
    }

    /**
     * Compare obj1 with obj2. Strings are compared case-insensitively; other
     * objects through their compareTo method, found by reflection.
     * Null values sort first; any failure gives 0.
     * @param obj1
     * @param obj2
     * @return see Comparable documentation
     */
    private int compareObjects(Object obj1, Object obj2)
    {
    	int cmp = 0;
    	try {
			if ( obj1 == null && obj2 == null ) {
				return 0;
			}
			if ( obj1 == null ) {
				return -1;
			}
			if ( obj2 == null ) {
				return 1;
			}
			// This cast assumes both values are Strings; a mismatch throws, is caught below, and
			// gives 0.
			if ( obj1 instanceof String ) {
	    		cmp = ((String)obj1).toUpperCase().compareTo(((String)obj2).toUpperCase());
	    	}
	    	else {
		    	Method    methode;
		    	// Comparable's own compareTo, so enum constants and values comparable to a
		    	// supertype are found too; a value that is not Comparable throws and gives 0.
		    	methode = Comparable.class.getMethod("compareTo", Object.class);
		        cmp = (Integer) methode.invoke(obj1, obj2);

	    	}
		} catch (Exception e) {
			logger.debug(e);
		}
    	return cmp;
    }

    /**
     * Resolves the column's dotted field path on obj through get/is accessors.
     * @param obj
     * @param desc
     * @return the field value, or "unknown"/"Unknown" when it cannot be read
     */
    private Object getValue(Object obj, TreeListObjectViewerColumnDescription desc)
    {
        // Columns styled NOVALUE yield null, so every row compares equal on them.
        if ( (desc.getStyle() & TreeListObjectColumnBuilder.NOVALUE) != 0 ) {
            return null;
        }
        if ( obj instanceof String ) {
            return obj;
        }
    	String str = desc.getField2View();

    	if ( str == null ) {
    	    return null;
    	}
    	// A path such as "Account.Name" calls getAccount() then getName(), trying the is prefix
    	// when no get accessor exists.
    	String[]  accessors = str.split("\\.");
        Method    methode   = null;

        for ( String access : accessors ) {
        	try {
        	    if ( obj != null ) {
        	        try {
                		methode = obj.getClass().getMethod("get" + access);
        	        }
        	        catch ( NoSuchMethodException e ) {
                		methode = obj.getClass().getMethod("is" + access);
        	        }
            		obj = methode.invoke(obj);
        	    }
        	    else {
        	        // A null reached midway becomes "unknown", while a reflection failure gives
        	        // "Unknown"; uppercasing makes the two compare equal.
        	        obj = "unknown";
        	        break;
        	    }
            } catch ( Exception e) {
              	// obj is non-null here because a null obj never reaches the reflection call.
              	logger.debug("For Object " + obj.getClass().getCanonicalName() + "\n" + desc.getTitle(), e);
            	if ( e.getCause() != null ) {
                  	logger.debug("Cause : ", e.getCause());
            	}
            	obj = "Unknown";
               	break;
            }
        }
        return obj;
    }
}
