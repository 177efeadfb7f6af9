/*
 * Runs one reflected command method on a background thread while the frame is blocked, then
 * unblocks the frame once that thread ends. execute sets the busy flag, stores the command, blocks
 * and resets the frame, and starts a repeating Swing timer and the worker thread. The worker saves
 * the form values, invokes the method, and clears the busy flag and thread reference whatever the
 * outcome. Each timer tick polls the flag on the event thread, and the first tick that finds it
 * false stops the timer and unblocks and resets the frame. stop halts the current worker thread
 * directly.
 */
package net.dortefen.jig.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.Timer;

public class CommandRunner implements ActionListener, Runnable {
    /**
     * One invokable command: the object it runs on, its sort position, its display name and the
     * reflected method to call.
     */
    public static class Command implements Comparable<Command> {
        private Object jig;
        private int position;
        private String name;
        private Method method;

        public Command(Object jig, int position, String name, Method method) {
            this.jig = jig;
            this.position = position;
            this.name = name;
            this.method = method;
        }

        public Object getJig() {
            return jig;
        }

        public String getName() {
            return name;
        }

        public Method getMethod() {
            return method;
        }

        /**
         * Sorts by position first, then by name; positions 1 and 3 give -2, so position 1 comes
         * first, and two commands both at position 2 fall back to alphabetical name order.
         */
        public int compareTo(Command other) {
            if (this.position != other.position) {
                return this.position - other.position;
            }
            return this.name.compareTo(other.name);
        }
    }

    private JigShellFrame jigShellFrame;
    private Command command;
    /**
     * Written by the worker thread and read by timer ticks and button handlers on other threads,
     * which is why it is volatile.
     */
    private volatile boolean threadBusy;
    /**
     * Holds the worker for the current command; null means no worker is running.
     */
    private volatile Thread thread;
    private Timer timer;

    public CommandRunner(JigShellFrame jigShellFrame) {
        this.jigShellFrame = jigShellFrame;
    }

    public void execute(Command command) {
        // Set before either thread or timer starts, so the first tick cannot see an idle state and
        // unblock the frame early.
        this.threadBusy = true;
        this.command = command;
        this.jigShellFrame.reset();
        this.jigShellFrame.setBlocking(true);
        this.thread = new Thread(this);
        // Fires every 500 ms; each tick runs actionPerformed, which polls the busy flag.
        this.timer = new Timer(500, this);
        this.timer.setRepeats(true);
        this.timer.start();
        this.thread.start();
    }

    public void run() {
        Date now = new Date();
        try {
           this.runCommand();
        }
        catch (InterruptedException ex) {
            System.out.println("InterruptedException:"+ex);
        }
        catch (InvocationTargetException ex) {
            // Exceptions thrown inside the invoked method arrive wrapped; a ThreadDeath cause
            // comes from stop() and is reported as a user stop rather than a stack trace.
            if (ex.getCause() instanceof ThreadDeath) {
                System.out.println("--- Work stopped by user");
            }
            else {
                ex.getCause().printStackTrace();
            }
        }
        catch(Throwable ex) {
            ex.printStackTrace();
        }
        
        // Reached after every catch, so failed commands also release the frame on the next tick.
        this.threadBusy = false;
        this.thread = null;
        
        Date date = new Date();
        long msec = date.getTime() - now.getTime();
        // Integer division truncates, so 1999 ms prints 1 second.
        System.out.printf("(Total time: %d seconds)\n", msec/1000);
    }
    
    public void runCommand() throws Exception {
        // Pushes every input on the form through its field factory before the method runs.
        if (this.jigShellFrame.getJigFieldsPanel() != null) {
            this.jigShellFrame.getJigFieldsPanel().saveValues();
        }
        // The parameter count picks the call form: no arguments, or the frame as the only
        // argument; with two or more parameters nothing is invoked and the run ends normally.
        int numParams = this.command.getMethod().getParameterTypes().length;
        if (numParams == 0) { 
            this.command.getMethod().invoke(this.command.getJig());
        }
        else if (numParams == 1) {
            this.command.getMethod().invoke(this.command.getJig(), this.jigShellFrame);
        }
    }
    
    public boolean threadBusy() {
        return this.threadBusy;
    }
    
    public void stop() throws InterruptedException, SQLException {
        // Read once, since the worker nulls the field when it ends.
        Thread thread = this.thread;
        if (thread == null) return;
        thread.stop();
    }

    public void actionPerformed(ActionEvent event) {
        // While busy the timer keeps running, and every tick returns here until the worker clears
        // the flag.
        if (threadBusy()) return;
        if (this.timer != null) {
            this.timer.stop();
        }
        this.timer = null;
        this.jigShellFrame.setBlocking(false);
        this.jigShellFrame.reset();
    }
}
