/*
 * Lays out labelled input rows in a three-column grid: an optional help icon, the name label, and
 * the input component, which takes the extra width. Each addInput removes the filler panel, adds
 * the row at currentRow, advances the row and puts the filler back below it, so the filler always
 * takes the leftover height and keeps the rows at the top. Help icons switch images on hover,
 * press and release, and show their description in a dialog when clicked.
 */
package net.dortefen.jig.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.dortefen.jig.IconFactory;

public class InputPanel extends JPanel {
    private static ImageIcon iconNorm  = IconFactory.getIcon("img/help-norm.png");
    private static ImageIcon iconHover = IconFactory.getIcon("img/help-hover.png");
    private static ImageIcon iconPress = IconFactory.getIcon("img/help-press.png");

    /**
     * A single empty panel reused as the last row; its weighty of 1.0 absorbs any extra height.
     */
    private JPanel filler;
    /**
     * Next free grid row; between calls the filler occupies it.
     */
    private int currentRow;

    public InputPanel() {
        this.setLayout(new GridBagLayout());
        this.filler = new JPanel();
        addFiller();
    }

    public Component addInput(String name, String description, Component component) {
        removeFiller();

        Insets insets = new Insets(3, 3, 3, 3);

        // A null or empty description leaves column 0 empty for that row.
        if (description != null && !description.isEmpty()) {
            JLabel help = new JLabel(iconNorm);
            help.addMouseListener(new HelpListener(help, description));
            add(help,        new GridBagConstraints(0, currentRow, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }

        add(new JLabel(name), new GridBagConstraints(1, currentRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // Only this column has weightx 1.0, so extra width goes to the input.
        add(component,        new GridBagConstraints(2, currentRow, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets, 0, 0));

        // Must happen before addFiller, or the filler would be placed on the row just filled.
        currentRow++;

        addFiller();
        return component;
    }

    public void removeFiller() {
        if (filler != null) {
            this.remove(filler);
        }
    }

    public void addFiller() {
        // Spans all three columns so the leftover space is taken across the full width.
        add(filler, new GridBagConstraints(0, currentRow, 3, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    private class HelpListener implements MouseListener {
        private JLabel label;
        private String description;

        public HelpListener(JLabel label, String desc) {
            this.label = label;
            this.description = desc;
        }

        public void mouseEntered(MouseEvent event) {
            this.label.setIcon(iconHover);
        }

        public void mouseExited(MouseEvent event) {
            this.label.setIcon(iconNorm);
        }

        public void mousePressed(MouseEvent event) {
            this.label.setIcon(iconPress);
        }

        public void mouseClicked(MouseEvent event) {
            // Resets the icon before the modal dialog opens, because the dialog blocks until it is
            // closed.
            this.label.setIcon(iconNorm);
            JOptionPane.showMessageDialog(InputPanel.this, this.description, this.label.getText(), JOptionPane.QUESTION_MESSAGE);
        }

        public void mouseReleased(MouseEvent event) {
            this.label.setIcon(iconNorm);
        }
    }

}
