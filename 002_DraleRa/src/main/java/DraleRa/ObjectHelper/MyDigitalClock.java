/*
 * Shows the time as HH:MM:SS text on a Chart FX digital panel inside a transparent Swing panel,
 * set once from the system clock when the panel is built. Painting of the child gauge is wrapped,
 * so an exception becomes an action event instead of escaping paint. Mouse events on the gauge are
 * re-dispatched on this panel by six identical forwarding methods.
 */
package DraleRa.ObjectHelper;

import com.softwarefx.chartfx.gauge.desktop.DigitalPanel;
import com.softwarefx.chartfx.gauge.desktop.Palette;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class MyDigitalClock extends JPanel {

    //Time fields and gauge
    public Calendar cal;
    public int hours;
    public DigitalPanel gauge;

    /**
     * Pads to two digits: 7 gives "07", 45 gives "45"; the Calendar hour, minute and second fields
     * passed here are never negative.
     */
    String GetValue(int Value) {
        if (Value < 10) {
            return "0" + Value;
        } else {
            return Integer.toString(Value);
        }
    }

    /**
     * This function Intialize control after creation
     */
    void IntializeMyClock() {
        // The palette is applied first, and size, gold colour and glare are then set on top of it.
        gauge.setPalette(Palette.BLACK_FOREST);
        gauge.getAppearance().setSize(1.0f);
        gauge.setBackground(new Color(0, 0, 0, 0));
        gauge.getAppearance().setColor(new Color(255, 215, 0));
        gauge.getGaugeBorder().setGlare(true);

        //Show the current time at design time
        cal = new GregorianCalendar();

        // Uses the 24-hour field, so 9:05:07 in the evening shows as "21:05:07"; the time is read
        // once and nothing in this class updates it.
        gauge.setValue(GetValue(cal.get(Calendar.HOUR_OF_DAY)) + ":" + GetValue(cal.get(Calendar.MINUTE)) + ":" + GetValue(cal.get(Calendar.SECOND)));
    }

    /**
     * Catches any Exception thrown while painting the gauge and hands its message to m_onAction as
     * the command of an ActionEvent with id 0, so it does not propagate out of paintChildren.
     */
    @Override
    protected void paintChildren(Graphics g) {
        try {
            super.paintChildren(g);
        } //Paint errors are passed to the action handler
        catch (Exception e) {
            m_onAction.actionPerformed(new ActionEvent(this, 0, e.getMessage()));
        }
    }

    /**
     * Initialised with the field declarations, which run before the constructor body, so it is set
     * before the first paint.
     */
    private final ActionListener m_onAction = new ActionHandler();

    class ActionHandler implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * gauge must be created before IntializeMyClock, which uses it at once.
     */
    public MyDigitalClock() {
        //Remove background
        this.setOpaque(false);

        //Setup Default Styles
        gauge = new DigitalPanel();
        gauge.setBackground(new Color(0, 0, 0, 0));
        IntializeMyClock();

        //Now Dock gauge to parent
        javax.swing.GroupLayout jPanelLayout = new javax.swing.GroupLayout(this);
        this.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
                jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.gauge, GroupLayout.Alignment.LEADING)
        );
        jPanelLayout.setVerticalGroup(
                jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.gauge, GroupLayout.Alignment.LEADING)
        );

        // AWT move and drag events on the gauge are forwarded to this panel.
        gauge.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent evt) {
                MouseDragged(evt);
            }
            public void mouseMoved(MouseEvent evt) {
                MouseMoved(evt);
            }
        });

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
        // After setSource, getComponent() returns the parent, this panel, so dispatchEvent
        // re-delivers the event there; coordinates stay relative to the gauge, which the layout
        // places at the panel's origin.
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
