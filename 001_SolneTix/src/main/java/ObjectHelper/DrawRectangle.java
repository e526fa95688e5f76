/*
 * Draws a rectangle outline of adjustable stroke width that fills the panel, painting its interior
 * with the background color when the panel is opaque. SetLineWidth stores the width and calls
 * repaint.
 */
package ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class DrawRectangle extends javax.swing.JPanel 
{       
    int    lineWidth;    

    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke((float)lineWidth));
        // Shifting by half the stroke and shrinking by the full stroke keeps both edges of the
        // centered stroke inside the panel.
        int xy = lineWidth/2;
        if (isOpaque())
        {
            g2.setColor(getBackground());
            g2.fill(new Rectangle2D.Float(xy, xy,
                    getWidth() - lineWidth, getHeight() - lineWidth));
        }

        g2.setColor(getForeground());
        g2.draw(new Rectangle2D.Float(xy, xy,
                getWidth() - lineWidth, getHeight() - lineWidth));
    }

    public DrawRectangle(int lineWidth) 
    {
        this.lineWidth= lineWidth;
    }
    
    public void SetLineWidth(int e)
    {
        lineWidth=e;
        repaint();
    }    
    public int GetLineWidth()
    {
        return lineWidth;
    }
 
}
