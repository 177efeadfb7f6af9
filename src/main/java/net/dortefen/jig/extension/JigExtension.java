/*
 * Plug-in hook with a required init step and two optional ones, a title string and a callback
 * given an object and a command Method; both optional ones do nothing by default.
 */
package net.dortefen.jig.extension;

import java.lang.reflect.Method;

public interface JigExtension {
	public int init() throws Exception;

	default public String getTitleInfo() throws Exception {
		return null;
	}

	default public void commandPerformed(Object object, Method command) throws Exception { }
}
