/*
 * Draws an analog clock on a Swing panel using a radial gauge with three needles: an hour needle
 * on a 0-12 scale, plus minute and second needles on a second 0-60 scale. The constructor builds
 * the dial in IntializeMyClock and then shows the current time once. Later times arrive as text
 * through SetValue, which parses them with Main.TimeFormat and moves the same three needles. Both
 * paths reach the needles by scale and indicator index, so those indexes depend on the order in
 * which IntializeMyClock adds scales and needles. Drawing depends on the shared static flag
 * Main.BlockPlcComm.
 */
package ObjectHelper;

import SolneTix.Main;

import com.softwarefx.FontStyle;
import com.softwarefx.chartfx.gauge.desktop.AntialiasingModes;
import com.softwarefx.chartfx.gauge.desktop.GaugeFont;
import com.softwarefx.chartfx.gauge.desktop.GaugeFontSize;
import com.softwarefx.chartfx.gauge.desktop.Needle;
import com.softwarefx.chartfx.gauge.desktop.NeedleStyle;
import com.softwarefx.chartfx.gauge.desktop.Position;
import com.softwarefx.chartfx.gauge.desktop.RadialBorderStyle;
import com.softwarefx.chartfx.gauge.desktop.RadialGauge;
import com.softwarefx.chartfx.gauge.desktop.RadialScale;
import com.softwarefx.chartfx.gauge.desktop.TickmarkStyle;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;

public class MyClock extends javax.swing.JPanel {

    public MyClock() {
        // This works with the fully transparent gauge background set below, so whatever lies
        // behind the panel shows around the round dial.
        setOpaque(false);
        gauge = new RadialGauge(){
            // Painting is suppressed while PLC communication is blocked
            @Override
            public void paint(java.awt.Graphics g) {
                // The flag is read on every paint call, so the gauge draws again on the first
                // repaint after the flag is cleared.
                if (Main.BlockPlcComm == false){
                    super.paintComponent(g);
                }
            }
        };
        gauge.setBackground(new Color(0,0,0,0));
        // This must run before the needle values are set at the end of the constructor, because it
        // creates the second scale and the minute and second needles that index 1 refers to.
        IntializeMyClock();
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
        // Presses and releases on the gauge go to the two helpers at the bottom, which hand them
        // on to this panel.
        gauge.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                MouseReleased(evt);
            }
        });
        // This seeds the dial with the current local time, so something shows before the first
        // SetValue call; the calendar stays in cal and SetValue reuses it.
        cal = new GregorianCalendar();
        hours = cal.get(Calendar.HOUR_OF_DAY);
        // This folds the 24-hour value onto the 12-hour dial: 13 becomes 1 and 23 becomes 11,
        // while 0 and 12 are left as they are and share one position, since the scale spans one
        // full turn.
        if (hours > 12){
            hours = hours -12;
        }
        // The hour needle takes only whole hours, so at 14:45 it points exactly at 2 rather than
        // between 2 and 3.
        gauge.getScales().get(0).getIndicators().get(0).setValue(String.valueOf(hours));
        gauge.getScales().get(1).getIndicators().get(0).setValue(String.valueOf(cal.get(Calendar.MINUTE)));
        gauge.getScales().get(1).getIndicators().get(1).setValue(String.valueOf(cal.get(Calendar.SECOND)));
}
    public RadialGauge gauge;

    public int hours;
    public Calendar cal;        
    /**
     * This sets up the main scale as the hour ring and adds a second scale for minutes and
     * seconds.
     */
    void IntializeMyClock(){
 gauge.setAntialiasing(EnumSet.of(AntialiasingModes.GRAPHIC));
        gauge.getGaugeBorder().setColor(new Color(64,64,64));
        gauge.getGaugeBorder().setInsideColor(Color.black);
        gauge.getGaugeBorder().setStyle(RadialBorderStyle.CIRCULAR_BORDER_10);
        
        // The gauge's main indicator becomes the hour needle, the shortest of the three at size
        // 0.7.
        Needle needle = (Needle)gauge.getMainIndicator();
        needle.setStyle(NeedleStyle.NEEDLE_06);
        needle.setSize(0.7f);
        needle.setColor(Color.white);
        
        gauge.getMainScale().getBar().setVisible(false);
        gauge.getMainScale().getCap().setVisible(false);
        // A maximum of 12 with a sweep of -360 degrees from a start of 90 wraps the hours once
        // around the dial, so 0 and 12 land on the same spot.
        gauge.getMainScale().setMax(12.0);
        gauge.getMainScale().setMaxAlwaysDisplayed(true);
        gauge.getMainScale().setRadius(0.89f);
        gauge.getMainScale().setStartAngle(90.0f);
        gauge.getMainScale().setSweepAngle(-360.0f);
        gauge.getMainScale().setThickness(0.1001f);
        gauge.getMainScale().getTickmarks().getMajor().setColor(Color.white);
        gauge.getMainScale().getTickmarks().getMajor().getLabel().setGaugeFont(new GaugeFont("Arial", GaugeFontSize.LARGER, EnumSet.of(FontStyle.BOLD)));
        gauge.getMainScale().getTickmarks().getMajor().getLabel().setColor(Color.white);
        gauge.getMainScale().getTickmarks().getMajor().getLabel().setPosition(Position.CENTER);
        // Major marks every 3 hours carry the labels at 3, 6, 9 and 12, and style NONE hides the
        // mark itself; medium marks every hour draw the twelve hour ticks.
        gauge.getMainScale().getTickmarks().getMajor().setStep(3.0);
        gauge.getMainScale().getTickmarks().getMajor().setSize(0.8f);
        gauge.getMainScale().getTickmarks().getMajor().setStyle(TickmarkStyle.NONE);
        gauge.getMainScale().getTickmarks().getMedium().setStep(1.0);
        gauge.getMainScale().getTickmarks().getMedium().setSize(1.2f);
        gauge.getMainScale().getTickmarks().getMedium().setStyle(TickmarkStyle.TICKMARK_04_3);
        gauge.getMainScale().getTickmarks().getMedium().setColor(Color.white);
        gauge.getMainScale().getTickmarks().getMinor().setVisible(false);

        // This is the minute and second ring: 0 to 60 over the same full turn, just outside the
        // hour ring at radius 0.95, with unlabeled major marks every 5 units and minor marks every
        // unit.
        RadialScale scale = new RadialScale();
        scale.getBar().setVisible(false);
        scale.getCap().setVisible(false);
        scale.setMax(60.0);
        scale.setRadius(0.95f);
        scale.setStartAngle(90.0f);
        scale.setSweepAngle(-360.0f);
        scale.setThickness(0.04f);
        scale.getTickmarks().getMajor().setColor(Color.white);
        scale.getTickmarks().getMajor().getLabel().setVisible(false);
        scale.getTickmarks().getMajor().setStep(5.0);
        scale.getTickmarks().getMajor().setSize(0.8f);
        scale.getTickmarks().getMajor().setStyle(TickmarkStyle.TICKMARK_10_1);
        scale.getTickmarks().getMedium().setVisible(false);
        scale.getTickmarks().getMinor().setColor(Color.white);
        scale.getTickmarks().getMinor().setStep(1.0);
        scale.getTickmarks().getMinor().setStyle(TickmarkStyle.TICKMARK_02_2);
        // Because it is added after the main scale, this is the scale that getScales().get(1)
        // reaches.
        gauge.getScales().add(scale);
        
        // Indicator 0 of the second scale is the white minute needle, longer than the hour needle.
        needle = new Needle();
        needle.setStyle(NeedleStyle.NEEDLE_06);
        needle.setSize(0.85f);
        needle.setColor(Color.white);
        scale.getIndicators().add(needle);
        
        // Indicator 1 of the second scale is the red second needle, the longest of the three.
        needle = new Needle();
        needle.setStyle(NeedleStyle.NEEDLE_18);
        needle.setSize(0.93f);
        needle.setColor(Color.red);
        scale.getIndicators().add(needle);
    }
    
    /**
     * Value must match Main.TimeFormat, and text that fails to parse is dropped by the empty
     * catch, leaving all three needles where they were. On success it reuses cal and applies the
     * same 12-hour fold as the constructor; for example, "18:05:40" under an HH:mm:ss format puts
     * the needles at 6, 5 and 40.
     */
    public void SetValue(String Value){
        SimpleDateFormat sdf = new SimpleDateFormat(Main.TimeFormat);
        try {
            Date date = sdf.parse(Value);
            cal.setTime(date);
            hours = cal.get(Calendar.HOUR_OF_DAY);
            if (hours > 12){
                hours = hours -12;
            }
            gauge.getScales().get(0).getIndicators().get(0).setValue(String.valueOf(hours));
            gauge.getScales().get(1).getIndicators().get(0).setValue(String.valueOf(cal.get(Calendar.MINUTE)));
            gauge.getScales().get(1).getIndicators().get(1).setValue(String.valueOf(cal.get(Calendar.SECOND)));
        }catch(ParseException e){
        }
    }
    
    // Mouse events on the gauge are re-dispatched with the parent as source
    private void MousePressed(java.awt.event.MouseEvent evt) {
        // The gauge takes focus first. After setSource, getComponent returns the new source, so
        // dispatchEvent delivers the event to this panel and the panel's own mouse listeners see
        // the press.
        evt.getComponent().requestFocus();
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
    private void MouseReleased(java.awt.event.MouseEvent evt) {
        // This is the same hand-off to this panel as for presses, but without the focus request.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }    
}
