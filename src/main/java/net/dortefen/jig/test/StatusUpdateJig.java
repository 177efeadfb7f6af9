/*
 * Example command that reports progress through JigStatus: an initial message, five numbered
 * updates a second apart, then a final one.
 */
package net.dortefen.jig.test;

import net.dortefen.jig.JigCommand;
import net.dortefen.jig.JigDescription;
import net.dortefen.jig.JigShell;
import net.dortefen.jig.JigStatus;

/**
 * Example of a jig that updates the status message
 * @see JigStatus
 *
 */
@JigDescription("This jig demonstrates the updating the status message")
public class StatusUpdateJig {

	@SuppressWarnings("unused")
	private JigShell shell;

	@JigCommand("Execute Button")
	public void execute(final JigStatus status) throws InterruptedException {
		status.info("initial status");
		// i runs 0 to 4, so the last update reads "updated status: 4" and the whole run takes
		// about six seconds.
		for (int i=0; i < 5; i++) {
			Thread.sleep(1000L);
			status.infof("updated status: %d", i);
		}
		Thread.sleep(1000L);
		status.info("final status");
	}
}
