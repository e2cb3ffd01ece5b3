/*
 * Reads the sideBarAction extension point of com.belrorex.main once, on the first getInstance
 * call, and keeps a descriptor for each valid itemAction contribution. RegistryReader.readRegistry
 * walks the extensions and calls readElement for each element. readElement builds a
 * SideBarActionDescriptor, whose constructor throws when id, name or class is missing or empty, so
 * such entries never reach the list.
 */
package com.belrorex.main.extensionPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.internal.registry.RegistryReader;

public class SideBarActions extends RegistryReader {
	private static final Logger logger = Logger.getLogger(SideBarActions.class);
	// Plugin id
	public static final String PLUGIN_ID = "com.belrorex.main"; //$NON-NLS-1$

	public static final String PL_SIDEBAR_EXTENSION = "sideBarAction"; //$NON-NLS-1$
	
    private static final String TAG_ACTION = "itemAction"; //$NON-NLS-1$

	private List<SideBarActionDescriptor> actionList = new ArrayList<SideBarActionDescriptor>();
	
	private static SideBarActions instance;
	
	private SideBarActions() {

        readRegistry(Platform.getExtensionRegistry(), PLUGIN_ID,
                PL_SIDEBAR_EXTENSION);
	}
	
	public static SideBarActions getInstance() {
		if (instance == null) {
			instance = new SideBarActions();
		}
		return instance;
	}
	
	/**
	 * Returns the internal list itself rather than a copy, so a change made by one caller is seen
	 * by every later caller.
	 */
	public List<SideBarActionDescriptor> loadSideBarActions() {
		return actionList;
	}

	@Override
	protected boolean readElement(IConfigurationElement element) {
        // Only itemAction elements are claimed. True is returned even when building the descriptor
        // failed (the failure is logged) and nothing was added.
        if (element.getName().equals(TAG_ACTION)) {
            try {
                SideBarActionDescriptor desc = new SideBarActionDescriptor(
                        element);
                addAction(desc);
            } catch (Exception e) {
                logger.error("itemAction of " + element.getNamespaceIdentifier() + " left out: id, name or class " + e.getMessage(), e);
            }
            return true;
        }
        return false;
	}

    private void addAction(SideBarActionDescriptor desc) {
        actionList.add(desc);
    }

}
