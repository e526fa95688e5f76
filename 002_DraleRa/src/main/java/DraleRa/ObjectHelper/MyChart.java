/*
 * Wraps a Chart FX chart in a transparent Swing panel, laid out as its only child, and
 * re-dispatches the chart's mouse activity on the panel itself, so listeners attached to the panel
 * see input that lands on the chart. Events arrive two ways: AWT mouse listeners forward their own
 * events, while Chart FX hit-test listeners for left-button down, up and move first build new AWT
 * press, release and drag events. Painting, and left presses away from the chart's edge, call into
 * the enclosing window, which must be a Designer or the cast throws.
 */
package DraleRa.ObjectHelper;

import DraleRa.Designer;

import com.softwarefx.MouseButtons;
import com.softwarefx.Serializer;
import com.softwarefx.chartfx.desktop.Chart;
import com.softwarefx.chartfx.desktop.HitTestEvent;
import com.softwarefx.chartfx.desktop.HitTestListener;
import com.softwarefx.chartfx.desktop.adornments.ImageBorder;
import com.softwarefx.chartfx.desktop.cfx70desktopSerializer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * MyChart is wrapper for Chart Fx Component. It captures the chart's mouse
 * events and fires them on the parent, so the parent still receives events
 * when the mouse is over the chart.
 */
public class MyChart extends JPanel {

    //Object reference of chart
    public Chart chart;

    //Chart type name
    public String ChartType = "Realtime";

    /**
     * Order matters here: chart is assigned before it is styled, laid out or wired, and every
     * listener added below forwards to this panel's private Mouse* methods.
     */
    public MyChart() {
        //Remove background
        this.setOpaque(false);

        //Setup Default Styles
        chart = new Chart() {

            // Paints the chart normally, then hands the wrapper panel and the same Graphics to the
            // Designer, so the outline is drawn over the finished chart rather than under it.
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);

                //Fetch designer reference
                Designer d = (Designer) SwingUtilities.getWindowAncestor(getParent());

                //Now ask for outline that it invoked paint to show outline of this control
                d.DrawOutLine(getParent(), g);
            }
        };
        // Builds the rounded border by deserialising a short Chart FX persistence XML string whose
        // only setting is the border TYPE, Rounded.
        chart.setChartBorder((ImageBorder) Serializer.loadObject(new cfx70desktopSerializer(), ImageBorder.class, "<?xml version=\"1.0\" encoding=\"UTF-8\"?> " +
                "<Cfx70WObjectPersist> \t<OBJECT type=\"ChartFX.WinForms.Adornments.ImageBorder\"> \t\t<TYPE>Rounded</TYPE> \t</OBJECT> " +
                "</Cfx70WObjectPersist> "));
        // Turns off the chart's own context menus, so right clicks do not open them over the
        // control.
        chart.setContextMenus(false);
        // Alpha 0 makes the chart background fully transparent, matching setOpaque(false) on the
        // panel, so what lies behind the panel shows through.
        chart.setBackground(new Color(0, 0, 0, 0));

        //Now Dock chart to parent
        javax.swing.GroupLayout jPanelLayout = new javax.swing.GroupLayout(this);
        // Both axes use a single parallel group holding only the chart at the leading edge, so the
        // chart sits at the panel's origin and points given relative to the chart also read as
        // panel coordinates.
        this.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
                jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.chart, GroupLayout.Alignment.LEADING)
        );
        jPanelLayout.setVerticalGroup(
                jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.chart, GroupLayout.Alignment.LEADING)
        );

        // AWT moves and drags on the chart go straight to the forwarding methods, changed only in
        // their source.
        chart.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent evt) {
                MouseDragged(evt);
            }

            public void mouseMoved(MouseEvent evt) {
                MouseMoved(evt);
            }
        });

        // Chart FX reports pointer moves as HitTestEvents; only moves with the left button held
        // become a new MOUSE_DRAGGED event with BUTTON1_MASK, click count 1 and the event's
        // absolute location, sourced from the chart so the forwarder can find its parent.
        this.chart.addMouseMoveListener(new HitTestListener() {

            @Override
            public void hitTestEventHandler(HitTestEvent evt) {
                if (evt.getButton() == MouseButtons.LEFT) {
                    MouseDragged(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, evt.getAbsoluteLocation().x, evt.getAbsoluteLocation().y, 1, false));
                }
            }
        });

        // Left-button downs become synthetic MOUSE_PRESSED events, which also go through the edge
        // test in MousePressed; other buttons are dropped here.
        this.chart.addMouseDownListener(new HitTestListener() {

            @Override
            public void hitTestEventHandler(HitTestEvent evt) {
                if (evt.getButton() == MouseButtons.LEFT) {
                    MousePressed(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, evt.getAbsoluteLocation().x, evt.getAbsoluteLocation().y, 1, false));
                }
            }
        });

        // Left-button ups become MOUSE_RELEASED events built the same way as the press and drag
        // ones.
        chart.addMouseUpListener(new HitTestListener() {

            @Override
            public void hitTestEventHandler(HitTestEvent evt) {
                if (evt.getButton() == MouseButtons.LEFT) {
                    MouseReleased(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, evt.getAbsoluteLocation().x, evt.getAbsoluteLocation().y, 1, false));
                }
            }
        });

        // AWT enter, exit, press and release are forwarded as they come, for every button, unlike
        // the left-only hit-test listeners above.
        chart.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                MouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                MouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                MousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                MouseReleased(evt);
            }
        });
    }

    //Foreground is delegated to the chart
    public void setForeground(Color clr) {
        // Swing can call setForeground from the JPanel superclass constructor before chart is
        // assigned, so calls made while chart is null are ignored; the colour is kept only on the
        // chart.
        if (chart == null) {
            return;
        }
        chart.setForeColor(clr);
    }

    public Color getForeground() {
        // Black is reported until the chart exists.
        if (chart == null) {
            return Color.black;
        }
        return chart.getForeColor();
    }

    //Functions that forward the chart's mouse events to the parent
    private void MouseDragged(java.awt.event.MouseEvent evt) {
        // After setSource, getComponent() returns the new source, so dispatchEvent delivers the
        // event to the chart's parent, this panel; x and y stay relative to the chart.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseEntered(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseExited(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseMoved(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    /**
     * The test uses the chart's own size, read before the source changes: on a 200x100 chart a
     * press at (50, 40) removes the resizer, while (3, 40) or (198, 40) lies within 5 pixels of an
     * edge and leaves it. All four comparisons run, since & does not short-circuit.
     */
    private void MousePressed(java.awt.event.MouseEvent evt) {
        //A press inside the control, away from its 5px edge, hides the resizer
        if (evt.getX() > 5 & evt.getY() > 5 & evt.getX() < evt.getComponent().getWidth() - 5 & evt.getY() < evt.getComponent().getHeight() - 5) {
            //Fetch designer reference for remove resizer
            Designer d = (Designer) SwingUtilities.getWindowAncestor(getParent());

            //Call remove resizer
            d.RemoveResizer();
        }
        // The edge test must come first, while getComponent() still returns the chart; the event
        // is then forwarded like the others.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseReleased(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
}
