package DraleRa;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Resizes a selected object from its edges and corners (a 5 px zone) and shows the matching resize
 * cursor there.
 */
class DesignerResizer extends MouseAdapter {

    //Edges being dragged: a sum of NORTH, SOUTH, WEST and EAST, 0 = none
    int direction;
    //Cursor given to all objects by DesignerContainer.SetAllCursor; while it is not the default
    //cursor (during a drag from the toolbox) no resize cursor is shown
    Cursor sourceCursor = Cursor.getDefaultCursor();

    static final int NORTH = 1, SOUTH = 2, WEST = 4, EAST = 8;
    static final int EDGE = 5;

    //Screen point of the press and the object's bounds at that time
    Point Start;
    Rectangle StartBounds;

    void registerComponent(Component c) {
        c.addMouseListener(this);
        c.addMouseMotionListener(this);
    }

    /**
     * The edges of object near point p, which is given in the coordinates of e's component.
     */
    static int GetDirection(Component object, MouseEvent e) {
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), object);
        int dir = 0;
        if (p.y < EDGE)
            dir += NORTH;
        else if (p.y >= object.getHeight() - EDGE)
            dir += SOUTH;
        if (p.x < EDGE)
            dir += WEST;
        else if (p.x >= object.getWidth() - EDGE)
            dir += EAST;
        return dir;
    }

    static Cursor GetCursor(int dir) {
        switch (dir) {
            case NORTH: return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
            case SOUTH: return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
            case WEST: return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
            case EAST: return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
            case NORTH + WEST: return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
            case NORTH + EAST: return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
            case SOUTH + WEST: return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
            case SOUTH + EAST: return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
            default: return Cursor.getDefaultCursor();
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (sourceCursor != Cursor.getDefaultCursor() || Start != null)
            return;
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        Component object = DesignerMover.GetObject(d, e.getComponent());
        int dir = d.ContainerPanel.SelectedComList.contains(object) ? GetDirection(object, e) : 0;
        e.getComponent().setCursor(GetCursor(dir));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        Component object = DesignerMover.GetObject(d, e.getComponent());
        direction = 0;
        if (!SwingUtilities.isLeftMouseButton(e) || !d.ContainerPanel.SelectedComList.contains(object))
            return;
        direction = GetDirection(object, e);
        Start = e.getLocationOnScreen();
        StartBounds = object.getBounds();
    }

    /**
     * Moves the dragged edges, keeping the object at least EDGE * 2 px large and inside its parent.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if (direction == 0 || Start == null)
            return;
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        Component object = DesignerMover.GetObject(d, e.getComponent());
        Rectangle r = new Rectangle(StartBounds);
        int dx = e.getXOnScreen() - Start.x, dy = e.getYOnScreen() - Start.y;
        int min = EDGE * 2;
        if ((direction & WEST) != 0) {
            dx = Math.max(-r.x, Math.min(dx, r.width - min));
            r.x += dx;
            r.width -= dx;
        } else if ((direction & EAST) != 0)
            r.width = Math.max(min, Math.min(r.width + dx, object.getParent().getWidth() - r.x));
        if ((direction & NORTH) != 0) {
            dy = Math.max(-r.y, Math.min(dy, r.height - min));
            r.y += dy;
            r.height -= dy;
        } else if ((direction & SOUTH) != 0)
            r.height = Math.max(min, Math.min(r.height + dy, object.getParent().getHeight() - r.y));
        object.setBounds(r);
        object.validate();
        d.SetLayoutLabel(true);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Start = null;
        if (direction == 0)
            return;
        direction = 0;
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        d.UpdatePropertyData();
        d.SetLayoutLabel(false);
    }
}
