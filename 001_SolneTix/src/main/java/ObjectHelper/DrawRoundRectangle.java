/*
 * Draws a rounded rectangle outline sized to the panel, with a stroke width and corner arc set at
 * construction or through setters that trigger repaint. When the panel is opaque the same shape is
 * first filled with the background color.
 */
package ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

public class DrawRoundRectangle extends javax.swing.JPanel
{       
    int    lineWidth;
    int    arc;
    
    @Override
    public void paintComponent(Graphics g) 
    {

        Graphics2D g2 = (Graphics2D) g;    
        BasicStroke bs = new BasicStroke(lineWidth);
        g2.setStroke(new BasicStroke((float)lineWidth));    
        int xy = lineWidth/2; 
        if (isOpaque()) 
        {            
            g2.setColor(getBackground());
            g2.fill(new RoundRectangle2D.Float(xy, xy,
                    getWidth() - lineWidth, getHeight() - lineWidth,arc,arc));
        }
        g2.setColor(getForeground());
        // The same arc value is passed as both the corner arc width and height, so the corners are
        // circular rather than elliptical.
        g2.draw(new RoundRectangle2D.Float(xy, xy,
                getWidth() - lineWidth, getHeight() - lineWidth,arc,arc));

    }
    
    public DrawRoundRectangle(int lineWidth,int arc) 
    {
        this.lineWidth= lineWidth;
        this.arc=arc;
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
    public void SetArc(int e)
    {
        arc=e;
        repaint();
    }
    public int GetArc()
    {
        return arc;
    }
}
