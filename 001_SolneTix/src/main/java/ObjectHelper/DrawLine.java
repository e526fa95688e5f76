/*
 * Draws a single diagonal line of adjustable stroke width across a Swing panel, over a full
 * background fill when the panel is opaque. The mirror flag picks the diagonal, and each setter
 * stores its value and calls repaint.
 */
package ObjectHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class DrawLine extends javax.swing.JPanel
{    
    int lineWidth;
    boolean mirror;   

    @Override
    public void paintComponent(Graphics g) 
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke((float)lineWidth));            
        if (isOpaque()) 
        {            
            g2.setColor(getBackground());
            g2.fill(new Rectangle2D.Float(0,0,getWidth(),getHeight()));
        }          
       g2.setColor(getForeground());
       // Mirrored runs from bottom-left to top-right, otherwise from top-left to bottom-right.
       // Both ends sit 6 pixels in from the edges, whatever the stroke width.
       if (mirror)
       {
           g2.draw(new Line2D.Float(6,getHeight()-6,getWidth()-6,6 ));
       }
       else
       {
           g2.draw(new Line2D.Float(6,6,getWidth()-6,getHeight()-6 ));
       }
    }

    public DrawLine(int lineWidth,boolean mirror)
    {
        this.lineWidth=lineWidth;
        this.mirror=mirror;
        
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
    public void SetMirror(boolean e)
    {
        mirror=e;
        repaint();
    }
    public boolean GetMirror()
    {
        return mirror;
    }    
}
