/*
 * Writes status messages and percentage progress to an SLF4J logger, keeping progress between zero
 * and a maximum that defaults to 100 and must be at least 1.
 */
package net.dortefen.jig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusLogger implements JigStatus {
	private static Logger logger = LoggerFactory.getLogger(StatusLogger.class);
	
	private int max = 100;
	private int progress = 0;
	
	public void info(String msg) {
		logger.info(msg);
	}
	
	public void infof(String msg, Object... args) {
		logger.info(String.format(msg, args));
	}

	@Override
	public void setProgressMax(int max) {
		if (max < 1) {
			throw new IllegalArgumentException(String.format("progress max (%d) must be >= 1", max));
		}
		this.max = max;
	}

	@Override
	public void setProgress(int progress) {
		setProgressValue(progress);
		logger.info(String.format("%s%% complete", getPercentComplete()));
	}
	
	public int getPercentComplete() {
		// Integer division truncates: progress 1 with max 3 gives 33.
		return progress * 100 / max;
	}

	protected int getMax() {
		return max;
	}

	protected int getProgress() {
		return progress;
	}

	protected void setProgressValue(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException(String.format("progress (%d) cannot be negative", progress));
		}
		// Values above max are clamped to it, but setProgressMax does not re-clamp a value that is
		// already stored.
		this.progress = Math.min(progress, max);
	}
}
