/*
 * Holds an id and a plugin id as an IPluginContribution, so activity filtering can match a
 * perspective or view id against the enabled activities.
 */
package com.belrorex.main;

import org.eclipse.ui.IPluginContribution;

public class ReadRegistryMainContributor implements IPluginContribution {
    private String contributorId;
    private String pluginId;

    public ReadRegistryMainContributor(String _contributorId, String _pluginId) {
	contributorId = _contributorId;
	pluginId = _pluginId;
    }

    @Override
    public String getLocalId() {
	return contributorId;
    }

    @Override
    public String getPluginId() {

	return pluginId;
    }

}
