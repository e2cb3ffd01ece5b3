/*
 * Stand-in for com.swtdesigner.ResourceManager (WindowBuilder's JFace/plug-in resource helper), not served
 * by any registry: only the members this project calls.
 */
package com.swtdesigner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Hands out images created once and kept for the life of the application, so callers never
 * dispose them: from an image descriptor, or from a file inside a plug-in's bundle.
 */
public class ResourceManager {

	private static final Logger logger = Logger.getLogger(ResourceManager.class);

	private static final Map<ImageDescriptor, Image> descriptorImages = new HashMap<ImageDescriptor, Image>();

	private static final Map<String, Image> pluginImages = new HashMap<String, Image>();

	private ResourceManager() {
	}

	/**
	 * Returns the shared image made from the descriptor, or null for a null descriptor.
	 */
	public static Image getImage(ImageDescriptor _descriptor) {
		if (_descriptor == null) {
			return null;
		}
		Image image = descriptorImages.get(_descriptor);
		if (image == null || image.isDisposed()) {
			image = _descriptor.createImage();
			descriptorImages.put(_descriptor, image);
		}
		return image;
	}

	/**
	 * Returns the shared image read from the file at _path (relative to the bundle root) in the
	 * plug-in's bundle, or null when the file cannot be found or read.
	 */
	public static Image getPluginImage(Plugin _plugin, String _path) {
		URL url = findPluginFile(_plugin, _path);
		if (url == null) {
			return null;
		}
		String key = url.toExternalForm();
		Image image = pluginImages.get(key);
		if (image == null || image.isDisposed()) {
			InputStream in = null;
			try {
				in = url.openStream();
				image = new Image(getCurrentDisplay(), in);
				pluginImages.put(key, image);
			} catch (IOException e) {
				logger.warn("Cannot read image " + key, e);
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						logger.warn("Cannot close " + key, e);
					}
				}
			}
		}
		return image;
	}

	/**
	 * Returns a descriptor of the file at _path (relative to the bundle root) in the plug-in's
	 * bundle, or null when the file cannot be found.
	 */
	public static ImageDescriptor getPluginImageDescriptor(Plugin _plugin, String _path) {
		URL url = findPluginFile(_plugin, _path);
		return url == null ? null : ImageDescriptor.createFromURL(url);
	}

	private static URL findPluginFile(Plugin _plugin, String _path) {
		if (_plugin == null || _plugin.getBundle() == null) {
			logger.warn("No plug-in to load " + _path + " from");
			return null;
		}
		Bundle bundle = _plugin.getBundle();
		URL url = FileLocator.find(bundle, new Path(_path), null);
		if (url == null) {
			logger.warn("Image " + _path + " not found in bundle " + bundle.getSymbolicName());
		}
		return url;
	}

	private static Display getCurrentDisplay() {
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}
}
