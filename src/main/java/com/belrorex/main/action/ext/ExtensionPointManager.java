/*
 * Looks up contributions to an extension point in the platform registry and instantiates the class
 * attribute of the first element whose id attribute equals the requested id. getOpener returns the
 * created object as it is. getViewerOpener casts it to ViewerActionAbstract and attaches it to the
 * given viewer before returning it. A creation failure is logged and the search continues with
 * later elements, and null is returned when none succeeds.
 */
package com.belrorex.main.action.ext;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.Viewer;

public class ExtensionPointManager {
	
	private static final Logger LOGGER = Logger.getLogger(ExtensionPointManager.class);
	
    public static Object getOpener(String extensionPointId, String openerId) {
	  	IExtensionRegistry reg = Platform.getExtensionRegistry();
	  	IConfigurationElement[] elements = reg.getConfigurationElementsFor(extensionPointId);
	  	for (IConfigurationElement element: elements) {
			if (element.getAttribute("id").equals(openerId)) {
				try {
					return element.createExecutableExtension("class");
		  		} catch (Exception e) {
		  			LOGGER.error("", e);
		  		}
			}
		}
	  	return null;
  }
	
    public static ViewerActionAbstract getViewerOpener(String extensionPointId, String openerId, Viewer _viewer) {
	  	IExtensionRegistry reg = Platform.getExtensionRegistry();
	  	IConfigurationElement[] elements = reg.getConfigurationElementsFor(extensionPointId);
	  	for (IConfigurationElement element: elements) {
			if (element.getAttribute("id").equals(openerId)) {
				try {
					// A class that is not a ViewerActionAbstract throws ClassCastException, which
					// the catch logs before the loop moves on to later elements.
					ViewerActionAbstract viewerAction = (ViewerActionAbstract) element.createExecutableExtension("class");
					if (viewerAction == null) {
						continue;
					}
					viewerAction.addToViewer(_viewer);
					
					return viewerAction;
		  		} catch (Exception e) {
		  			LOGGER.error("", e);
		  			
		  		}
			}
		}
	  	return null;
    }

	

}
