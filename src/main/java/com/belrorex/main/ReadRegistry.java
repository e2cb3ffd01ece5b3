/*
 * Loads the "roles" extensions of the com.belrorex.main plugin into a map the first time the
 * singleton is requested. It also filters the workbench's perspectives and views through the
 * activity helper. Each id is wrapped in a ReadRegistryMainContributor, and only ids whose
 * contribution is not filtered out by the enabled activities are returned or opened. logout and
 * exit both disable every activity and close all perspectives, then restart or close the
 * workbench.
 */
package com.belrorex.main;

import com.belrorex.data.emp.EmpUserClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.WorkbenchActivityHelper;
import org.eclipse.ui.internal.registry.RegistryReader;
import org.eclipse.ui.views.IViewDescriptor;

public class ReadRegistry extends RegistryReader {
    // Request identification (never reset)
    public int requestId = 0;

    public static final String PLUGIN_ID = "com.belrorex.main";
    // The extension point id for the roles registration.
    public static final String PL_ROLES_EXTENSION = "roles";
    private static final String TAG_ROLE = "role";
    /**
     * Keyed by role id, so a later role with the same id replaces the earlier one.
     */
    private HashMap<String, ReadRegistryRoleDescriptorElements> rolesMap = new HashMap<String, ReadRegistryRoleDescriptorElements>();
    private static ReadRegistry instance;

    private ReadRegistry() {
	IExtensionRegistry extensionRegistry = null;
	String pluginPoint = PL_ROLES_EXTENSION;
	String pluginId = PLUGIN_ID;

	// Obtain the local extension registry
	extensionRegistry = Platform.getExtensionRegistry();
	// The registry is read only once, when the singleton is first built, so roles added later are
	// not seen.
	readRegistry(extensionRegistry, pluginId, pluginPoint);
    }

    public static ReadRegistry getInstance() {
	if (instance == null) {
	    instance = new ReadRegistry();
	}
	return instance;
    }

    public void login(EmpUserClient user) {
    }

    public void logout() {
	IWorkbench workbench = PlatformUI.getWorkbench();
	// With no activity enabled, nothing is left visible before the perspectives are closed without
	// saving editors and the workbench restarts.
	workbench.getActivitySupport().setEnabledActivityIds(
		Collections.EMPTY_SET);

	workbench.getActiveWorkbenchWindow().getActivePage()
		.closeAllPerspectives(false, true);
	workbench.restart();
    }

    /**
     * Disables all activities, closes all perspectives and shuts down the
     * workbench.
     */

    public void exit() {
	IWorkbench workbench = PlatformUI.getWorkbench();
	workbench.getActivitySupport().setEnabledActivityIds(
		Collections.EMPTY_SET);
	workbench.getActiveWorkbenchWindow().getActivePage()
		.closeAllPerspectives(false, true);
	workbench.close();
    }

    public void loadEnabledPercpectives() {
	IWorkbench workbench = PlatformUI.getWorkbench();
	IPerspectiveDescriptor[] p = workbench.getPerspectiveRegistry()
		.getPerspectives();
	String pId;
	for (int i = 0; i < p.length; i++) {
	    pId = p[i].getId();
	    ReadRegistryMainContributor mc = new ReadRegistryMainContributor(
		    pId, PLUGIN_ID);
	    // Each perspective that passes the filter is set on the active page in registry order, so
	    // the last one that passes ends up active.
	    if (!(WorkbenchActivityHelper.filterItem(mc))) {
		workbench.getActiveWorkbenchWindow().getActivePage()
			.setPerspective(p[i]);
	    }
	}
    }

    public List<String> loadEnabledPercpectiveIds() {
	IWorkbench workbench = PlatformUI.getWorkbench();
	String pId;
	boolean isOnePerspectiveEnabled = false;
	List<String> pespectiveIds = new ArrayList<String>();
	IPerspectiveDescriptor[] p = workbench.getPerspectiveRegistry()
		.getPerspectives();
	for (int i = 0; i < p.length; i++) {
	    pId = p[i].getId();
	    ReadRegistryMainContributor mc = new ReadRegistryMainContributor(
		    pId, PLUGIN_ID);
	    if (!(WorkbenchActivityHelper.filterItem(mc))) {
		isOnePerspectiveEnabled = true;
		pespectiveIds.add(pId);
	    }
	}
	// When no perspective passes the filter, the main perspective id is returned instead, so the
	// list is never empty.
	if (!isOnePerspectiveEnabled) {
	    pespectiveIds.add("com.belrorex.main.Perspective");

	}
	return pespectiveIds;
    }

    public List<String> loadEnabledViewIds() {
	IWorkbench workbench = PlatformUI.getWorkbench();
	String pId;
	List<String> viewIds = new ArrayList<String>();
	IViewDescriptor[] v = workbench.getViewRegistry().getViews();
	for (int i = 0; i < v.length; i++) {
	    pId = v[i].getId();
	    ReadRegistryMainContributor mc = new ReadRegistryMainContributor(
		    pId, PLUGIN_ID);
	    if (!(WorkbenchActivityHelper.filterItem(mc))) {

		viewIds.add(pId);
	    }
	}
	return viewIds;
    }

    @Override
    protected boolean readElement(IConfigurationElement element) {
	if (element.getName().equals(TAG_ROLE)) {
	    // Check the element consistency
	    try {
		// If building the descriptor throws, the role is not stored, yet the element is still
		// reported as processed.
		ReadRegistryRoleDescriptorElements desc = new ReadRegistryRoleDescriptorElements(
			element);
		// Stores the role description
		addRole(desc);
	    } catch (Exception e) {
		// If we are here, there was a problem with the role
		// description
		return true;
	    }
	    // We have processed the element
	    return true;
	} else {
	    // This element is not considered
	    return false;
	}

    }

    private void addRole(ReadRegistryRoleDescriptorElements desc) {
	rolesMap.put(desc.getRoleId(), desc);
    }

}
