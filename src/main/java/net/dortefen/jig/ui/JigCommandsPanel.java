/*
 * Builds a column of buttons, one for each public method of the jig that carries the JigCommand
 * annotation, and starts the matching command through the frame's runner on click. getMethods is
 * used, so inherited public methods are found as well. Buttons are labelled with the annotation
 * value, or the method name when that is empty, and sorted by position then name. A click is
 * ignored while the runner reports a busy thread; otherwise the shell is notified first and then
 * the runner executes the command.
 */
package net.dortefen.jig.ui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.dortefen.jig.JigCommand;
import net.dortefen.jig.ui.CommandRunner.Command;

public class JigCommandsPanel extends JPanel {
    private Object jig;
    private JPanel buttonsPanel;
    
    public JigCommandsPanel(Object jig)
        throws IllegalArgumentException, IllegalAccessException {
        this.jig = jig;
        this.setBackground(Color.white);
        this.setBorder(BorderFactory.createEtchedBorder());

        // Sized as one column with up to 100 rows; the row count is replaced once the real
        // number of commands is known.
        GridLayout layout = new GridLayout(100, 1, 5, 5);
        buttonsPanel = new JPanel(layout);
        buttonsPanel.setOpaque(false);
        
        this.add(buttonsPanel);
        
        ArrayList<Command> commands = new ArrayList<>();
        
        for (Method m: jig.getClass().getMethods()) {
            if (m.isAnnotationPresent(JigCommand.class)) {
                JigCommand ann = m.getAnnotation(JigCommand.class);
                String name = ann.value();
                // An empty annotation value falls back to the Java method name, so a method called
                // export with no value shows "export".
                if (name.isEmpty()) {
                    name = m.getName();
                }
                commands.add(new Command(jig, ann.position(), name, m));
            }
        }
        Collections.sort(commands);
        
        int count = 0;
        for (Command c: commands) {
            this.addButton(c);
            count ++;
        }
        // Shrinks the grid to one row per button; zero commands leaves zero rows, which GridLayout
        // accepts because columns is 1.
        layout.setRows(count);
    }

    private void addButton(Command command)
        throws IllegalArgumentException, IllegalAccessException {
        JButton button = new JButton(command.getName());
        button.addActionListener(new ButtonListener(command));
        this.buttonsPanel.add(button);
    }

    private class ButtonListener implements ActionListener {
        private Command command;

        public ButtonListener(Command command)
            throws IllegalArgumentException, IllegalAccessException {
            this.command = command;
        }

        public void actionPerformed(ActionEvent event) {
            try {
                // Looked up at click time and cast to the shell frame, so the panel must sit
                // inside a JigShellFrame when clicked.
                JigShellFrame frame = (JigShellFrame)SwingUtilities.getWindowAncestor(JigCommandsPanel.this);
                // A second click while a command runs does nothing.
                if (frame.getRunner().threadBusy()) {
                    return;
                }

                frame.getShell().fireCommandPerformed(jig, command.getMethod());
                frame.getRunner().execute(command);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
