/*
 * Holds one registry configuration element that describes a role and copies its id, label and
 * roleId attributes into fields, along with the namespace of the declaring extension. The
 * constructor throws when any of the three attributes is null or empty, so every constructed
 * instance has all three set. Children named enabledActivity add their id attributes to the
 * activity list in document order. Children with other names are skipped, and an enabledActivity
 * child without an id aborts construction.
 */
package com.belrorex.main;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IPluginContribution;

public class ReadRegistryRoleDescriptorElements implements IPluginContribution {

	private IConfigurationElement configElement_;
	
	private static final String TAG_ACTIVITY_SET= "enabledActivity";

	private static final String ATT_ID = "id";

	private static final String ATT_LABEL = "label";
	
	private static final String ATT_ROLE_ID = "roleId";

	
	private String id_;

	
	private String pluginId_;

	private String roleId_;
	
	private String label_;
	
	private List<String> activitySets_ = new ArrayList<String>();

	
	public ReadRegistryRoleDescriptorElements(IConfigurationElement element) throws Exception {
		this.configElement_ = element;
		this.id_ = element.getAttribute(ATT_ID);
		// The plugin id comes from the namespace of the declaring extension, not from an
		// attribute, so it names whichever plugin contributed the element.
		this.pluginId_ = element.getDeclaringExtension().getNamespaceIdentifier();
		this.label_ = element.getAttribute(ATT_LABEL);
		this.roleId_ = element.getAttribute(ATT_ROLE_ID);
		if (id_ == null || id_.length() == 0) {
			throw new Exception("missing");
		}
		if (label_ == null || label_.length() == 0) {
			throw new Exception("missing");
		}
		if (roleId_ == null || roleId_.length() == 0) {
			throw new Exception("missing");
		}
		activitySets_ = loadActivitySets(element);
	}

	
	private List<String> loadActivitySets(IConfigurationElement element) throws Exception {
		IConfigurationElement elements[] = element.getChildren();
		List<String> activitySets = new ArrayList<String>();
		for (int x = 0; x < elements.length; x++) {
			if (!elements[x].getName().equals(TAG_ACTIVITY_SET)) {
		        continue;
		    }
			String id = elements[x].getAttribute(ATT_ID);
			if (id == null || id.length()==0) {
				throw new Exception("missing");
			}
			activitySets.add(id);
		}
		return activitySets;
	}

	
	/**
	 * Produces pluginId:localId; for example, an element with id role1 declared in namespace a.b
	 * prints as a.b:role1.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getPluginId());
		buf.append(":");
		buf.append(getLocalId());
		return buf.toString();
	}

	public IConfigurationElement getConfigElement() {
		return configElement_;
	}
	
	public String getLocalId() {
		return id_;
	}

	public String getPluginId() {
		return pluginId_;
	}
	
	public String getLabel() {
		return label_;
	}
	
	public String getRoleId() {
		return roleId_;
	}
	
	public List<String> getActivitySets() {
		return activitySets_;
	}
	
	
}
