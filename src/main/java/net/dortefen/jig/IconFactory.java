/*
 * Loads Swing icons from classpath resources and keeps them in a static map that is created on
 * first use and keyed by the path string.
 */
package net.dortefen.jig;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconFactory {
	private static HashMap<String,ImageIcon> iconCache;
	public static ImageIcon getIcon(String path) {
		return getIcon(IconFactory.class, path);
	}
	public static ImageIcon getIcon(Class<?> relativeToClass, String path) {
		if (iconCache == null) {
			iconCache = new HashMap<String, ImageIcon>();
		}
		// The cache key is only the path, so the same path resolved against two different classes
		// returns whichever icon was loaded first.
		if (iconCache.get(path) != null) {
			return iconCache.get(path);
		}
		ImageIcon icon = null;
		URL url = relativeToClass.getResource(path);
		// A missing resource returns null and is not cached, so each later call repeats the
		// lookup.
		if (url != null) {
			icon = new ImageIcon(url, path);
			if (icon != null) {
				iconCache.put(path, icon);				
			}
		}
		return icon;
	}
}
