package net.dortefen.jig.test;

import net.dortefen.jig.JigCommand;
import net.dortefen.jig.JigDescription;

/**
 * Example of a jig with no jig fields defined
 *
 */
@JigDescription("This is a description of the empty jig")
public class EmptyJig {

	/**
	 * A no-argument command shows that the JigStatus parameter is optional.
	 */
	@JigCommand("Execute Button")
	public void execute() throws InterruptedException {
	  // no op
	}
}
