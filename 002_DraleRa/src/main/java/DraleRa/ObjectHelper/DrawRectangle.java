/*
 * Paints a filled, bordered rectangle covering a Swing panel, with a stroke width that
 * SetLineWidth changes and then repaints.
 */
package DraleRa.ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class DrawRectangle extends JPanel {

    int lineWidth;

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(lineWidth)); // Thickness of Border
        // A BasicStroke is centred on the outline, so offsetting by half the width and shrinking
        // by the whole width keeps the border inside the panel; e.g. width 4 on a 100x50 panel
        // draws at (2,2) with size 96x46.
        int xy = lineWidth / 2;

        if (isOpaque()) {
            g2.setColor(getBackground());
            g2.fill(new Rectangle2D.Float(xy, xy, getWidth() - lineWidth, getHeight() - lineWidth));
        }

        g2.setColor(getForeground());
        g2.draw(new Rectangle2D.Float(xy, xy, getWidth() - lineWidth, getHeight() - lineWidth));
    }

    public DrawRectangle(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void SetLineWidth(int value) {
        lineWidth = value;
        repaint();
    }

    public int GetLineWidth() {
        return lineWidth;
    }
}
