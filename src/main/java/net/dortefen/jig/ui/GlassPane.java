/*
 * Paints a translucent overlay with an animated wait image over the frame's content area, and
 * blocks mouse input except over a component named "stop". A repeating 100 ms timer moves through
 * eight images and repaints. Every mouse event reaching the pane is checked against the deepest
 * content-pane component under the pointer, and only events over the "stop" component are rebuilt
 * in that component's coordinates and dispatched to it, so that button stays usable while other
 * controls receive nothing. The pane takes the focus when shown and takes it back whenever it
 * loses it while visible.
 */
package net.dortefen.jig.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.dortefen.jig.IconFactory;

public class GlassPane extends JPanel implements MouseListener, MouseMotionListener, FocusListener, ActionListener {

    /**
     * Loaded once for the class; waitIndex selects which of the eight images is painted.
     */
    private static ImageIcon[] waitIcons = new ImageIcon[8];
    static {
        waitIcons[0] = IconFactory.getIcon("img/wait00.png");
        waitIcons[1] = IconFactory.getIcon("img/wait01.png");
        waitIcons[2] = IconFactory.getIcon("img/wait02.png");
        waitIcons[3] = IconFactory.getIcon("img/wait03.png");
        waitIcons[4] = IconFactory.getIcon("img/wait04.png");
        waitIcons[5] = IconFactory.getIcon("img/wait05.png");
        waitIcons[6] = IconFactory.getIcon("img/wait06.png");
        waitIcons[7] = IconFactory.getIcon("img/wait07.png");
    }
    /**
     * Used only for centering, so the math assumes a 100 by 100 image.
     */
    private static int IMAGE_SIZE = 100;
    private static int NUM_IMAGES = 8;

    private JigShellFrame frame;
    private int waitIndex;

    public GlassPane(JigShellFrame frame) {
        this.frame = frame;
        this.setOpaque(false);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.addFocusListener(this);
        // Ticks every 100 ms, so one full cycle of the eight images takes 800 ms.
        Timer timer = new Timer(100, this);
        timer.setRepeats(true);
        timer.start();
    }

    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
        // A copy, so the color set below does not change the Graphics that Swing passed in.
        Graphics2D g = (Graphics2D) graphics.create();
        Rectangle r = frame.getContentBounds();
        // Alpha 150 out of 255 lets the blocked content show through the tint.
        g.setColor(new Color(255, 255, 230, 150));
        g.fillRect(r.x, r.y, r.width, r.height);

        // Centers the image in the content bounds; with x 0 and width 500 this gives 0 + (500 -
        // 100) / 2 = 200.
        int x = r.x + (r.width - IMAGE_SIZE) / 2;
        int y = r.y + (r.height - IMAGE_SIZE) / 2;
        g.drawImage(waitIcons[this.waitIndex].getImage(), x, y, null);
        // Disposes the copy made above, never the Graphics that Swing paints with.
        g.dispose();
    }

    @Override
    public void setVisible(boolean value) {
        super.setVisible(value);
        // Only a visible pane can take the focus.
        if (value) {
            requestFocus();
        }
    }

    public void focusLost(FocusEvent e) {
        // Takes the focus back only while shown; once the pane is hidden, focus moves normally.
        if (this.isVisible()) {
            this.requestFocus();
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        testEvent(e);
    }

    public void mouseMoved(MouseEvent e) {
        testEvent(e);
    }

    public void mouseClicked(MouseEvent e) {
        testEvent(e);
    }

    public void mouseEntered(MouseEvent e) {
        testEvent(e);
    }

    public void mouseExited(MouseEvent e) {
        testEvent(e);
    }

    public void mousePressed(MouseEvent e) {
        testEvent(e);
    }

    public void mouseReleased(MouseEvent e) {
        testEvent(e);
    }

    public void actionPerformed(ActionEvent event) {
        // Wraps around: index 7 goes back to 0 rather than past the end of the array.
        this.waitIndex = this.waitIndex + 1 >= NUM_IMAGES ? 0 : this.waitIndex + 1;
        repaint();
    }

    /**
     * Events over any other component, or over no component at all, are dropped here.
     */
    private void testEvent(MouseEvent e) {
        Point p = SwingUtilities.convertPoint(this, e.getPoint(), this.frame.getContentPane());
        Component component = SwingUtilities.getDeepestComponentAt(this.frame.getContentPane(), p.x, p.y);
        if (component != null && "stop".equals(component.getName())) {
            redispatchMouseEvent(e);
        }
    }

    private void redispatchMouseEvent(MouseEvent e) {
        Point containerPoint = SwingUtilities.convertPoint(this, e.getPoint(), this.frame.getContentPane());
        Component component = SwingUtilities.getDeepestComponentAt(this.frame.getContentPane(), containerPoint.x, containerPoint.y);
        // Converts straight from the pane to the target, because the new event must carry
        // coordinates relative to the component it is sent to.
        Point componentPoint = SwingUtilities.convertPoint(this, e.getPoint(), component);
        // Copies id, time, modifiers, click count and popup flag, so press, release and click
        // reach the stop component as the user made them.
        component.dispatchEvent(new MouseEvent(component, e.getID(), e.getWhen(), e.getModifiers(),
                componentPoint.x, componentPoint.y, e.getClickCount(), e.isPopupTrigger()));
    }
}
