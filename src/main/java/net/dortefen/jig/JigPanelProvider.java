/*
 * Contract for objects that supply a Swing panel and may throw any exception while building it.
 */
package net.dortefen.jig;

import javax.swing.JPanel;

public interface JigPanelProvider {
    public JPanel getPanel() throws Exception;
}
