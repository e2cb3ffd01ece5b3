package com.belrorex.main.extensionPoint;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IPluginContribution;

/**
 * Describes one itemAction element. The constructor throws if the id, name or class attribute is
 * null or empty, so a built descriptor always has all three.
 */
public class SideBarActionDescriptor implements IPluginContribution {

	private static final String ATT_ID = "id"; //$NON-NLS-1$
	private static final String ATT_NAME = "name"; //$NON-NLS-1$
	private static final String ATT_CLASS = "class"; //$NON-NLS-1$


	// Configuration element for this descriptor
	private IConfigurationElement configElement_;

	// Name of action
	private String name_;

	// Class of action
	private String class_;


	// Unique identifier
	private String id_;
	private String pluginId_;

	public SideBarActionDescriptor(IConfigurationElement configElement) throws Exception{

		this.configElement_ = configElement;
		this.id_ = configElement.getAttribute(ATT_ID);
		// The declaring extension's namespace serves as the plugin id. toString joins it with the
		// local id, for example "pluginId:localId".
		this.pluginId_ = configElement.getDeclaringExtension().getNamespaceIdentifier();

		this.name_ = configElement.getAttribute(ATT_NAME);
		this.class_ = configElement.getAttribute(ATT_CLASS);

		if ((this.id_ == null) || (this.id_.length() == 0)) {
			throw new Exception("missing");
		}
		if ((this.name_ == null) || (this.name_.length() == 0)) {
			throw new Exception("missing");
		}
		if ((this.class_ == null) || (this.class_.length() == 0)) {
			throw new Exception("missing");
		}
	}

	public IAction getActionFactory() throws CoreException {
		// Each call creates a new instance of the class attribute. That class must implement
		// IAction, or the cast throws ClassCastException.
		return (IAction) this.configElement_
			.createExecutableExtension(ATT_CLASS);
	}

	/*
	 * Returns a string representation for this descriptor.
	 *
	 * @return a string representation for this descriptor
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.getPluginId());
		buffer.append(":"); //$NON-NLS-1$
		buffer.append(this.getLocalId());
		return buffer.toString();
	}

	/**
	 * Return the Configuration Element.
	 *
	 * @return the configuration element
	 */
	public IConfigurationElement getConfigElement() {
		return configElement_;
	}
	
	/**
	 * Returns the receiver's local id.
	 * 
	 * @return the local id String
	 */
	public String getLocalId() {
		return id_;
	}

	/**
	 * Returns the receiver's plugin id.
	 * 
	 * @return the plugin id String
	 */
	public String getPluginId() {
		return pluginId_;
	}
	public String getName() {
		return name_;
	}
	public String getClazz() {
		return class_;
	}
}
