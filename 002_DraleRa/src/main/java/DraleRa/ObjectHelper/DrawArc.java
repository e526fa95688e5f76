/*
 * Paints one arc, chord or pie slice fitted to the panel's bounds, inset by half the stroke width.
 * The shape is optionally filled in the background colour and always outlined in the foreground
 * colour. The shape values come from the constructor, and each setter stores its value and
 * requests a repaint.
 */
package DraleRa.ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JPanel;

public class DrawArc extends JPanel
{
    int lineWidth;
    /**
     * Closure type passed to Arc2D; any value other than Arc2D.OPEN, CHORD or PIE makes painting
     * throw IllegalArgumentException.
     */
    int type;
    /**
     * Start angle and angular extent are in degrees, as Arc2D takes them.
     */
    int start;
    int extent;

    public void paintComponent(Graphics g)
    {
        int xy;

        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke (lineWidth));
        // The stroke is centred on the outline, so an inset of half its width keeps it inside the
        // panel. With lineWidth 4 on a 100x60 panel, the arc frame is 96x56 at (2,2).
        xy=lineWidth / 2;

        // The shape is filled only when the panel is opaque; a non-opaque panel shows just the
        // outline over its parent.
        if (isOpaque()==true)
        {
            g2.setColor (this.getBackground());
            g2.fill(new Arc2D.Float (xy, xy,
                                     this.getWidth()-lineWidth,
                                     this.getHeight()-lineWidth,
                                     start, extent, type));
        }
        g2.setColor (this.getForeground());
        g2.draw(new Arc2D.Float (xy, xy,
                                 this.getWidth()-lineWidth,
                                 this.getHeight()-lineWidth,
                                 start, extent, type));
    }

    public DrawArc(int lineWidth, int type, int start, int extent)
    {
        this.lineWidth=lineWidth;
        this.type=type;
        this.start=start;
        this.extent=extent;
    }

    public void SetLineWidth(int value)
    {
        this.lineWidth=value;
        repaint();
    }

    public int GetLineWidth()
    {
        return lineWidth;
    }

    public void SetType(int value)
    {
        this.type=value;
        repaint();
    }

    public int GetType()
    {
        return type;
    }

    public void SetStart(int value)
    {
        this.start=value;
        repaint();
    }

    public int GetStart()
    {
        return start;
    }

    public void SetExtent(int value)
    {
        this.extent=value;
        repaint();
    }

    public int GetExtent()
    {
        return extent;
    }
}
