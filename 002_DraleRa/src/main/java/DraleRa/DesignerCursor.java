package DraleRa;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Drag of a toolbox object onto the screen: the glass pane shows the object's preview image under
 * the mouse while the real cursor is blank.
 */
class DesignerCursor {

    /**
     * Transparent glass pane that holds one CursorPanel.
     */
    static class CustomGlassPane extends JPanel {

        CustomGlassPane() {
            super(new BorderLayout());
            setOpaque(false);
        }
    }

    /**
     * Paints the preview image centred on the mouse. The mouse was pressed on e's component, which
     * keeps receiving the drag events, so the panel follows them until the button is released.
     * The image size becomes Designer.LastCursolSize, which centres the dropped object.
     */
    static class CursorPanel extends JComponent {

        BufferedImage Image;
        Component Source;
        Point Location;

        CursorPanel(String pngResource, MouseEvent e) throws IOException {
            URL url = getClass().getResource(pngResource);
            if (url == null)
                throw new FileNotFoundException(pngResource);
            Image = ImageIO.read(url);
            Designer.LastCursolSize = new Dimension(Image.getWidth(), Image.getHeight());
            Source = e.getComponent();
            Location = e.getPoint();
            MouseAdapter follow = new MouseAdapter() {
                @Override
                public void mouseDragged(MouseEvent evt) {
                    Location = evt.getPoint();
                    repaint();
                }

                @Override
                public void mouseReleased(MouseEvent evt) {
                    Source.removeMouseMotionListener(this);
                    Source.removeMouseListener(this);
                }
            };
            Source.addMouseMotionListener(follow);
            Source.addMouseListener(follow);
        }

        @Override
        protected void paintComponent(Graphics g) {
            Point p = SwingUtilities.convertPoint(Source, Location, this);
            g.drawImage(Image, p.x - Image.getWidth() / 2, p.y - Image.getHeight() / 2, null);
        }
    }

    /**
     * An invisible cursor.
     */
    static class BlankCursor {

        static final Cursor INSTANCE = Toolkit.getDefaultToolkit().createCustomCursor(
                new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "Blank");
    }
}
