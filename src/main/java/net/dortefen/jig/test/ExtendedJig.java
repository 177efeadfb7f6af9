package net.dortefen.jig.test;

import net.dortefen.jig.JigCommand;

/**
 * Example of a jig extending another one
 *
 */
public class ExtendedJig extends EmptyJig {

	/**
	 * The subclass inherits the parent's annotated commands, if the shell scans superclass
	 * methods.
	 */
	@JigCommand("Another Execute Button")
	public void another() throws InterruptedException {
	  // no op
	}
}
