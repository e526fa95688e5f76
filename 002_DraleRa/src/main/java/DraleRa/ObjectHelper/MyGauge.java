/*
 * Wraps a chart library radial gauge in a transparent Swing panel that callers drive through the
 * public gauge field. The constructor styles the gauge, caps its main scale at 100, makes it the
 * panel's only child and passes each mouse event the gauge receives back to this panel for the
 * panel's own listeners. Errors thrown while painting children go to a handler whose method is
 * empty.
 */
package DraleRa.ObjectHelper;

import com.softwarefx.chartfx.gauge.desktop.Palette;
import com.softwarefx.chartfx.gauge.desktop.RadialGauge;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class MyGauge extends javax.swing.JPanel {

    public RadialGauge gauge;

    private final ActionListener m_onAction = new ActionHandler();

    // Paints the children; an exception while painting goes to the action handler instead of propagating
    protected void paintChildren(Graphics g) {
        try {
            // If the gauge throws while drawing, its drawing stops for this pass and nothing is
            // shown or logged.
            super.paintChildren(g);
        } catch (Exception e) {
            m_onAction.actionPerformed(new ActionEvent(this, 0, e.getMessage()));
        }
    }

    class ActionHandler implements ActionListener {

        // Painting errors are ignored
        public void actionPerformed(ActionEvent e) {

        }
    }

    public MyGauge() {
        this.setOpaque(false);

        gauge = new RadialGauge();
        gauge.setPalette(Palette.BREEZE);
        // All four components are 0, so alpha is zero and the gauge's own background is
        // see-through; the panel itself is also non-opaque.
        gauge.setBackground(new java.awt.Color(0, 0, 0, 0));
        gauge.getGaugeBorder().setGlare(true);
        // The lower bound is not set here, so only the upper end of the scale is fixed.
        gauge.getMainScale().setMax(100.0);

        // The gauge alone fills both the horizontal and vertical groups, so the layout sizes it
        // within this panel on both axes.
        javax.swing.GroupLayout jPanelLayout = new javax.swing.GroupLayout(this);
        this.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
                jPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(gauge, javax.swing.GroupLayout.Alignment.LEADING)
        );
        jPanelLayout.setVerticalGroup(
                jPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(gauge, javax.swing.GroupLayout.Alignment.LEADING)
        );

        gauge.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                MouseDragged(evt);
            }

            public void mouseMoved(MouseEvent evt) {
                MouseMoved(evt);
            }
        });
        gauge.addMouseListener(new MouseAdapter() {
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

    private void MouseDragged(MouseEvent evt) {
        // Changing the source before calling getComponent makes getComponent return this panel;
        // coordinates are not converted and stay relative to the gauge.
        evt.setSource(evt.getComponent().getParent());
        // The event now targets the panel, so the panel's listeners run, not the gauge's.
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseEntered(MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseExited(MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseMoved(MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MousePressed(MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseReleased(MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
}
