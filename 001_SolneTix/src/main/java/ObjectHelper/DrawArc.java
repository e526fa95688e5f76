/*
 * Paints an arc with a stroke of adjustable width inside a Swing panel, filling it with the
 * background color first when the panel is opaque. The constructor fixes the stroke width, Arc2D
 * closure type, start angle and extent. Each setter stores one value and calls repaint, so
 * paintComponent redraws from the fields.
 */
package ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

public class DrawArc extends javax.swing.JPanel
{       
    int    lineWidth;
    int    type;
    int    start;
    int    extent;

     @Override
    public void paintComponent(Graphics g) 
    {
        // Draw Arc with lineWidth
        Graphics2D g2 = (Graphics2D) g;    
        g2.setStroke(new BasicStroke((float)lineWidth));
        // Insetting by half the stroke width keeps the stroke, which is centered on the outline,
        // inside the panel: width 4 on a 100x60 panel gives bounds of 96x56 at (2,2).
        int xy = lineWidth/2;
        if (isOpaque()) 
        {            
            g2.setColor(getBackground());
            g2.fill(new Arc2D.Float(xy, xy,
                    getWidth() - lineWidth, getHeight() - lineWidth,start,extent,type));
        }
        g2.setColor(getForeground());
        g2.draw(new Arc2D.Float(xy, xy,
                getWidth() - lineWidth, getHeight() - lineWidth,start,extent,type));
    }

    public DrawArc(int lineWidth,int type,int start,int extent) 
    {
        this.lineWidth= lineWidth;
        this.type = type;
        this.start=start;
        this.extent=extent;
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
    public void SetType(int e)
    {
        type=e;
        repaint();
    }
    public int GetType()
    {
        return type;
    }
    public void SetStart(int e)
    {
        start=e;
        repaint();
    }
    public int GetStart()
    {
        return start;
    }
    public void SetExtent(int e)
    {
        extent=e;
        repaint();
    }

    public int GetExtent()
    {
        return extent;
    }

}
