/*
 * Builds an analogue clock from a Chart FX radial gauge hosted in a transparent Swing panel, and
 * sets its needles once from the system clock when the panel is created. The gauge's main scale
 * runs 0 to 12 for the hour needle; a second 0 to 60 scale drawn just outside it carries a minute
 * needle and a red second needle. The constructor must create the gauge before IntializeMyClock
 * configures it. Mouse events on the gauge are re-dispatched on this panel by six identical
 * forwarding methods.
 */
package DraleRa.ObjectHelper;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class MyClock extends JPanel {

    //Time fields and gauge
    public Calendar cal;
    /**
     * Hour of day folded by IntializeMyClock into the 0 to 12 range of the main scale.
     */
    public int hours;
    public RadialGauge gauge;

    /**
     * This function Intialize control after creation
     */
    void IntializeMyClock() {
        java.util.EnumSet<AntialiasingModes> antialiasing = EnumSet.of(AntialiasingModes.GRAPHIC);
        gauge.setAntialiasing(antialiasing);
        // A dark grey ring around a black face, against which the white marks and needles set
        // below stand out.
        gauge.getGaugeBorder().setColor(new Color(64, 64, 64));
        gauge.getGaugeBorder().setInsideColor(Color.black);
        gauge.getGaugeBorder().setStyle(RadialBorderStyle.CIRCULAR_BORDER_10);


        // The gauge's built-in main indicator becomes the hour hand, the shortest needle at 0.7;
        // it must be a Needle or this cast throws.
        Needle indiNeedle = (Needle) gauge.getMainIndicator();
        indiNeedle.setStyle(NeedleStyle.NEEDLE_06);
        indiNeedle.setSize(0.7f);
        indiNeedle.setColor(Color.white);

        // Hides the scale's bar and cap, so only marks, labels and needles show.
        gauge.getMainScale().getBar().setVisible(false);
        gauge.getMainScale().getCap().setVisible(false);
        // With a full 360-degree sweep, the scale's 0 and its maximum of 12 fall on the same
        // angle, so hours 0 and 12 point the same way.
        gauge.getMainScale().setMax(12);//Set 12 hour for clock
        gauge.getMainScale().setMaxAlwaysDisplayed(true);
        gauge.getMainScale().setRadius(0.89f);
        gauge.getMainScale().setStartAngle(90f);
        // A sweep of -360 covers the whole circle opposite to a positive sweep; the minute scale
        // uses the same start and sweep, so both scales share one origin.
        gauge.getMainScale().setSweepAngle(-360f);
        gauge.getMainScale().setThickness(0.1001f);
        gauge.getMainScale().getTickmarks().getMajor().setColor(Color.white);
        gauge.getMainScale().getTickmarks().getMajor().getLabel().setGaugeFont(new GaugeFont("Arial", GaugeFontSize.LARGER, EnumSet.of(FontStyle.BOLD)));
        gauge.getMainScale().getTickmarks().getMajor().getLabel().setColor(Color.white);
        gauge.getMainScale().getTickmarks().getMajor().getLabel().setPosition(Position.CENTER);
        // Major labels at multiples of 3 while style NONE draws no major tick; the medium ticks,
        // one per unit, mark each hour.
        gauge.getMainScale().getTickmarks().getMajor().setStep(3);
        gauge.getMainScale().getTickmarks().getMajor().setSize(0.8f);
        gauge.getMainScale().getTickmarks().getMajor().setStyle(TickmarkStyle.NONE);
        gauge.getMainScale().getTickmarks().getMedium().setStep(1);
        gauge.getMainScale().getTickmarks().getMedium().setSize(1.2f);
        gauge.getMainScale().getTickmarks().getMedium().setStyle(TickmarkStyle.TICKMARK_04_3);
        gauge.getMainScale().getTickmarks().getMedium().setColor(Color.white);
        gauge.getMainScale().getTickmarks().getMinor().setVisible(false);

        // Second scale, 0 to 60, for minutes and seconds; radius 0.95 puts its marks just outside
        // the hour scale's 0.89 ring.
        RadialScale indi2 = new RadialScale();
        indi2.getBar().setVisible(false);
        indi2.getCap().setVisible(false);
        indi2.setMax(60);
        indi2.setRadius(0.95f);
        indi2.setStartAngle(90f);
        indi2.setSweepAngle(-360f);
        indi2.setThickness(0.04f);
        indi2.getTickmarks().getMajor().setColor(Color.white);
        indi2.getTickmarks().getMajor().getLabel().setVisible(false);
        // Unlabelled major ticks every 5 units mark the five-minute points; minor ticks every 1
        // mark single minutes.
        indi2.getTickmarks().getMajor().setStep(5);
        indi2.getTickmarks().getMajor().setSize(0.8f);
        indi2.getTickmarks().getMajor().setStyle(TickmarkStyle.TICKMARK_10_1);
        indi2.getTickmarks().getMedium().setVisible(false);
        indi2.getTickmarks().getMinor().setColor(Color.white);
        indi2.getTickmarks().getMinor().setStep(1);
        indi2.getTickmarks().getMinor().setStyle(TickmarkStyle.TICKMARK_02_2);
        // Added after the main scale, so the time code below reads it as scale 1.
        gauge.getScales().add(indi2);

        // Minute needle, longer than the hour needle (0.85 against 0.7); added before the red
        // needle, so it comes first in the indicator list read by index below.
        indiNeedle = new Needle();
        indiNeedle.setStyle(NeedleStyle.NEEDLE_06);
        indiNeedle.setSize(0.85f);
        indiNeedle.setColor(Color.white);
        indi2.getIndicators().add(indiNeedle);


        // Second needle: red, a different style and the longest at 0.93, read as indicator 1 of
        // scale 1.
        indiNeedle = new com.softwarefx.chartfx.gauge.desktop.Needle();
        indiNeedle.setStyle(NeedleStyle.NEEDLE_18);
        indiNeedle.setSize(0.93f);
        indiNeedle.setColor(Color.red);
        indi2.getIndicators().add(indiNeedle);

        //Show the current time at design time
        cal = new GregorianCalendar();

        // Get the components of the time
        hours = cal.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23; values above 12 lose 12, so 15 becomes 3, while 0 and 12 stay
        // and land on the same dial position.
        if (hours > 12) {
            hours = hours - 12;
        }

        // Needle values are passed as strings. At 13:45:30 the hour needle gets "1", the minute
        // needle "45" and the second needle "30"; the hour needle sits exactly on 1, since minutes
        // are not added into it.
        gauge.getScales().get(0).getIndicators().get(0).setValue(String.valueOf(hours));
        gauge.getScales().get(1).getIndicators().get(0).setValue(String.valueOf(cal.get(Calendar.MINUTE)));
        gauge.getScales().get(1).getIndicators().get(1).setValue(String.valueOf(cal.get(Calendar.SECOND)));
    }

    /**
     * The gauge must exist before IntializeMyClock, which dereferences it throughout; layout and
     * mouse wiring follow.
     */
    public MyClock() {
        //Remove background
        this.setOpaque(false);

        //Setup Default Styles
        gauge = new RadialGauge();
        // An alpha-0 background lets what lies behind the non-opaque panel show around the round
        // dial.
        gauge.setBackground(new Color(0, 0, 0, 0));
        IntializeMyClock();

        //Now Dock gauge to parent
        javax.swing.GroupLayout jPanelLayout = new javax.swing.GroupLayout(this);
        // The gauge is the layout's only component, placed at the leading edge on both axes, so it
        // sits at the panel's origin.
        this.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
                jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.gauge, GroupLayout.Alignment.LEADING)
        );
        jPanelLayout.setVerticalGroup(
                jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.gauge, GroupLayout.Alignment.LEADING)
        );

         // Moves and drags over the gauge are forwarded; only AWT listeners are used here, with no
         // Chart FX hit-test events.
         gauge.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent evt) {
                MouseDragged(evt);
            }
            public void mouseMoved(MouseEvent evt) {
                MouseMoved(evt);
            }
        });

        // Enter, exit, press and release are forwarded for every button, and a press runs no edge
        // test here.
        gauge.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                MouseExited(evt);
            }

            public void mousePressed(MouseEvent evt) {
                MousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                MouseReleased(evt);
            }
        });
    }

    //Functions that forward the gauge's mouse events to the parent
    private void MouseDragged(java.awt.event.MouseEvent evt) {
        // setSource moves the event to the gauge's parent, this panel, and getComponent() then
        // returns that panel, so dispatchEvent delivers it to the panel's listeners; x and y stay
        // relative to the gauge.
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

    private void MousePressed(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void MouseReleased(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }
}
