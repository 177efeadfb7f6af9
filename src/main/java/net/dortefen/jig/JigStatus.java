/*
 * Sink for status messages and for integer progress measured against a settable maximum.
 */
package net.dortefen.jig;

public interface JigStatus {
	public void info(String msg);
	public void infof(String msg, Object... args);
	public void setProgressMax(int max);
	public void setProgress(int progress);
}
