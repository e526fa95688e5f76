/*
 * Wraps a digital readout gauge in a transparent Swing panel with a fixed palette, digit color and
 * glare border; callers set values through the public gauge field. Unlike the clock wrapper, it
 * sets no value format. Paint calls draw nothing while Main.BlockPlcComm is set. Presses and
 * releases on the gauge are handed on to this panel, so listeners on the panel see them.
 */
package ObjectHelper;

import SolneTix.Main;

import com.softwarefx.chartfx.gauge.desktop.DigitalPanel;
import com.softwarefx.chartfx.gauge.desktop.Palette;

import java.awt.Color;

public class MyDigitalPanel extends javax.swing.JPanel {

    public MyDigitalPanel() {
        setOpaque(false);
        gauge = new DigitalPanel(){
            // Painting is suppressed while PLC communication is blocked
            @Override
            public void paint(java.awt.Graphics g) {
                // The flag is read on every paint call, so the readout draws again on the first
                // repaint after it clears.
                if (Main.BlockPlcComm == false){
                    super.paintComponent(g);
                }
            }
        };
        gauge.setPalette(Palette.BLACK_FOREST);
        gauge.getAppearance().setSize(1f);
        // A fully transparent background, together with setOpaque(false), lets the parent show
        // through around the readout.
        gauge.setBackground(new Color(0,0,0,0));
        gauge.getAppearance().setColor(new Color(255, 215, 0));
        gauge.getGaugeBorder().setGlare(true);
        // The gauge is the panel's only child, placed in one parallel group on each axis.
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
gauge.addMouseListener(new java.awt.event.MouseAdapter() {
public void mousePressed(java.awt.event.MouseEvent evt) {
MousePressed(evt);
}
public void mouseReleased(java.awt.event.MouseEvent evt) {
MouseReleased(evt);
}
});
}
    public DigitalPanel gauge;

    
    // Mouse events on the gauge are re-dispatched with the parent as source
    private void MousePressed(java.awt.event.MouseEvent evt) {
        evt.getComponent().requestFocus();
        // After setSource, getComponent returns this panel, so dispatchEvent delivers the press to
        // this panel's listeners; the gauge takes focus first.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void MouseReleased(java.awt.event.MouseEvent evt) {
        // This is the same hand-off for releases, without the focus request.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }    
}
