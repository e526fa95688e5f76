/*
 * Paints one diagonal line across a Swing panel, inset 6 pixels from every edge, in the foreground
 * colour with a stroke width and direction that can be changed; the setters store the new value
 * and call repaint so the next paintComponent uses it.
 */
package DraleRa.ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class DrawLine extends JPanel {

    int lineWidth;
    boolean mirror;

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(lineWidth)); // Thickness of Line

        // Filling the background here takes the place of the superclass painting, which this
        // override does not call.
        if (isOpaque()) {
            g2.setColor(getBackground());
            g2.fill(new Rectangle2D.Float(0, 0, getWidth(), getHeight()));
        }

        g2.setColor(getForeground());
        // For a 100x50 panel, mirror gives (6,44) to (94,6), otherwise (6,6) to (94,44).
        if (mirror) {
            // Start Drawing from Bottom Left to Top Right
            g2.draw(new Line2D.Float(6, getHeight() - 6, getWidth() - 6, 6));
        } else {
            // Start Drawing from Top Left to Bottom Right
            g2.draw(new Line2D.Float(6, 6, getWidth() - 6, getHeight() - 6));
        }
    }

    public DrawLine(int lineWidth, boolean mirror) {
        this.lineWidth = lineWidth;
        this.mirror = mirror;
    }

    public void SetLineWidth(int value) {
        lineWidth = value;
        repaint();
    }

    public int GetLineWidth() {
        return lineWidth;
    }

    public void SetMirror(boolean value) {
        mirror = value;
        repaint();
    }

    public boolean GetMirror() {
        return mirror;
    }
}
