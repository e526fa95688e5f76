/*
 * Paints a filled, bordered rectangle with rounded corners covering a Swing panel; the stroke
 * width and the corner arc can each be changed through setters that repaint.
 */
package DraleRa.ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

public class DrawRoundRectangle extends JPanel {

    int lineWidth;
    /**
     * Passed as both arc width and arc height, so each corner is a circular arc of this diameter.
     */
    int arc;

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(lineWidth)); // Thickness of Border
        // The half-width offset keeps the centred stroke inside the panel; odd widths round down,
        // e.g. width 5 gives offset 2 and a size of width minus 5.
        int xy = lineWidth / 2;

        if (isOpaque()) {
            g2.setColor(getBackground());
            g2.fill(new RoundRectangle2D.Float(xy, xy, getWidth() - lineWidth, getHeight() - lineWidth, arc, arc));
        }

        g2.setColor(getForeground());
        g2.draw(new RoundRectangle2D.Float(xy, xy, getWidth() - lineWidth, getHeight() - lineWidth, arc, arc));
    }

    public DrawRoundRectangle(int lineWidth, int arc) {
        this.lineWidth = lineWidth;
        this.arc = arc;
    }

    public void SetLineWidth(int value) {
        lineWidth = value;
        repaint();
    }

    public int GetLineWidth() {
        return lineWidth;
    }

    public void SetArc(int value) {
        arc = value;
        repaint();
    }

    public int GetArc() {
        return arc;
    }
}
