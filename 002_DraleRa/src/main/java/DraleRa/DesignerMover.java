package DraleRa;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Selects and moves the objects placed on a designer screen. A press selects the object (Ctrl adds
 * it to the selection) together with its groups; a drag moves all selected objects inside their
 * parents; the arrow keys move them by one pixel; Ctrl+C, Ctrl+X, Ctrl+V and Delete act on the
 * selection.
 */
class DesignerMover extends MouseAdapter implements KeyListener {

    //The object that was pressed last
    Component source;

    //Screen point of the press and the locations of the selected objects at that time
    Point Start;
    List StartLocations = new ArrayList();
    boolean Moved;

    /**
     * Listen on c. When c is an inner control (the bar or spinner field of a scroll pane object),
     * the container's resizer listens on it too, so the object can be resized from there.
     */
    void registerComponent(Component c) {
        c.addMouseListener(this);
        c.addMouseMotionListener(this);
        c.addKeyListener(this);
        if (c != source)
            ((DesignerContainer) SwingUtilities.getAncestorOfClass(DesignerContainer.class, c)).ComResize.registerComponent(c);
    }

    /**
     * The registered object that holds c.
     */
    static Component GetObject(Designer d, Component c) {
        while (c != null && !d.ContainerPanel.ComponentList.contains(c))
            c = c.getParent();
        return c;
    }

    void DeSelectComponent(Designer d) {
        d.ContainerPanel.SelectedComList.clear();
        d.ContainerPanel.repaint();
    }

    /**
     * Adds the other members of source's groups to the selection.
     */
    void SelectGroupComponent(Designer d) {
        for (Object group : d.GroupComList)
            if (((List) group).contains(source))
                for (Object c : (List) group)
                    if (!d.ContainerPanel.SelectedComList.contains(c))
                        d.ContainerPanel.SelectedComList.add(c);
    }

    void SaveLocations(Designer d) {
        StartLocations.clear();
        for (Object c : d.ContainerPanel.SelectedComList)
            StartLocations.add(((Component) c).getLocation());
    }

    /**
     * Moves every selected object by dx, dy from its saved location, limited so that each one
     * stays inside its parent.
     */
    void Move(Designer d, int dx, int dy) {
        List selected = d.ContainerPanel.SelectedComList;
        for (int j = 0; j < selected.size(); j++) {
            Component c = (Component) selected.get(j);
            Point p = (Point) StartLocations.get(j);
            if (p.x + dx + c.getWidth() > c.getParent().getWidth())
                dx = c.getParent().getWidth() - c.getWidth() - p.x;
            if (p.x + dx < 0)
                dx = -p.x;
            if (p.y + dy + c.getHeight() > c.getParent().getHeight())
                dy = c.getParent().getHeight() - c.getHeight() - p.y;
            if (p.y + dy < 0)
                dy = -p.y;
        }
        for (int j = 0; j < selected.size(); j++) {
            Point p = (Point) StartLocations.get(j);
            ((Component) selected.get(j)).setLocation(p.x + dx, p.y + dy);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        source = GetObject(d, e.getComponent());
        if (e.isControlDown()) {
            if (!d.ContainerPanel.SelectedComList.contains(source))
                d.ContainerPanel.SelectedComList.add(source);
            SelectGroupComponent(d);
        } else if (!d.ContainerPanel.SelectedComList.contains(source)) {
            DeSelectComponent(d);
            d.ContainerPanel.SelectedComList.add(source);
            SelectGroupComponent(d);
        }
        //Paste puts the clipboard objects at this point
        d.LastMouseLocation = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), source);
        Start = e.getLocationOnScreen();
        SaveLocations(d);
        e.getComponent().requestFocus();
        d.ToolBarButtonEnable();
        d.ContainerPanel.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        if (Start == null || d.ContainerPanel.ComResize.direction != 0 || !SwingUtilities.isLeftMouseButton(e))
            return;
        Move(d, e.getXOnScreen() - Start.x, e.getYOnScreen() - Start.y);
        Moved = true;
        d.SetLayoutLabel(true);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Start = null;
        if (!Moved)
            return;
        Moved = false;
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        d.UpdatePropertyData();
        d.SetLayoutLabel(false);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        Designer d = (Designer) SwingUtilities.getWindowAncestor(e.getComponent());
        int dx = 0, dy = 0;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                dx = -1;
                break;
            case KeyEvent.VK_RIGHT:
                dx = 1;
                break;
            case KeyEvent.VK_UP:
                dy = -1;
                break;
            case KeyEvent.VK_DOWN:
                dy = 1;
                break;
            case KeyEvent.VK_DELETE:
                e.consume();
                d.DeleteComponent();
                return;
            case KeyEvent.VK_C:
            case KeyEvent.VK_X:
            case KeyEvent.VK_V:
                if (!e.isControlDown())
                    return;
                e.consume();
                if (e.getKeyCode() == KeyEvent.VK_C)
                    d.CopyComponent();
                else if (e.getKeyCode() == KeyEvent.VK_X)
                    d.CutComponent();
                else
                    d.PasteComponent();
                return;
            default:
                return;
        }
        e.consume();
        SaveLocations(d);
        Move(d, dx, dy);
        d.UpdatePropertyData();
        d.SetLayoutLabel(false);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
