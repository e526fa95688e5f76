package DraleRa;

import DraleRa.ObjectHelper.AlarmView;
import DraleRa.ObjectHelper.DrawArc;
import DraleRa.ObjectHelper.DrawLine;
import DraleRa.ObjectHelper.DrawRectangle;
import DraleRa.ObjectHelper.DrawRoundRectangle;
import DraleRa.ObjectHelper.EventView;
import DraleRa.ObjectHelper.MyBarcode;
import DraleRa.ObjectHelper.MyChart;
import DraleRa.ObjectHelper.MyClock;
import DraleRa.ObjectHelper.MyDatePicker;
import DraleRa.ObjectHelper.MyDigitalClock;
import DraleRa.ObjectHelper.MyDigitalPanel;
import DraleRa.ObjectHelper.MyGauge;
import DraleRa.ObjectHelper.MyHorizontalGauge;
import DraleRa.ObjectHelper.MyVerticalGauge;
import DraleRa.ObjectHelper.MyWebView;
import DraleRa.ObjectHelper.RecipeView;
import java.awt.Component;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Maps a designer component to the property categories its tree shows. Each label is read from
 * Languages.DesignerTree3 by index, so that array must hold at least twelve entries. Indices 1 to
 * 11 are read here and index 0 never is. In every typed list Layout comes first and Wizard comes
 * last.
 */
public class DesignerHelper {

    // Property categories shown in the designer tree for the given component type
    public static TreeCellRender.Node[] GetPropertyNode(Component source) {
        // The tests run top to bottom and the first match wins. A type that extends a class tested
        // earlier gets the earlier list, so a branch for a subclass must sit above its parent's. A
        // null source fails every instanceof test and ends in the screen list at the bottom. The
        // branches join tests with the non-short-circuit |, which gives the same result as ||
        // because instanceof has no side effects. Every call builds a fresh array, so a caller can
        // change it without touching any other call's result.
        if ((source instanceof JTextField)) {
            // Text (index 4) is offered only here, for the barcode and for the button and label
            // family.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[4], "/DraleRa/Property/Images/Text.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JProgressBar) | (source instanceof JSlider)) {
            // This is the full set minus Text and Image.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JComboBox)) {
            // This has the same categories as the progress bar and slider list, but the two are
            // separate literals, so an edit to one is not carried to the other.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof DrawArc) | (source instanceof DrawLine) | (source instanceof DrawRectangle) | (source instanceof DrawRoundRectangle)) {
            // Shapes get no Value, Text or Font category.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof MyBarcode)) {
            // The barcode has Text and Font but no ForeColor or Enable.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[4], "/DraleRa/Property/Images/Text.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof AlarmView) | (source instanceof RecipeView)) {
            // These views get no Value or Function category, but Enable stays.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof EventView)) {
            // This is the alarm and recipe list without Enable.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JScrollPane)) {
            // Spinners, scroll bars and tables are recognised by the component shown in the scroll
            // pane's viewport, not by the pane itself. JViewport.getView returns null when the
            // viewport has no view, and null matches none of the inner tests, so such a pane takes
            // the plain list at the end of this branch.
            JScrollPane Js = (JScrollPane) source;
            if ((Js.getViewport().getView() instanceof JSpinner)) {
                // The spinner gets the same set as the progress bar and slider.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            } else if ((Js.getViewport().getView() instanceof JScrollBar)) {
                // The scroll bar has Value and Function but no Font or ForeColor.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            } else if ((Js.getViewport().getView() instanceof JTable)) {
                // The table is the only scroll-pane case without Function.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            } else {
                // Any other view, or none, gets the same categories as the layered and split pane
                // list below.
                return new TreeCellRender.Node[]{
                    new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                    new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
                };
            }
        } else if ((source instanceof MyClock) | (source instanceof MyDigitalClock) | (source instanceof MyDigitalPanel) | (source instanceof MyGauge) | (source instanceof MyHorizontalGauge) | (source instanceof MyVerticalGauge)) {
            // Clocks, digital displays and gauges have Value and Function but no Font or
            // ForeColor.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof MyChart)) {
            // This has the same categories as the progress bar, slider, combo box and spinner
            // lists.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof MyWebView)) {
            // This is the shortest typed list: Layout, Value, Visible and Wizard only.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if (source instanceof JLayeredPane | source instanceof JSplitPane) {
            // JDesktopPane extends JLayeredPane, so desktop panes also match this test.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if (source instanceof JTabbedPane) {
            // This is the layered and split pane set plus Font and ForeColor.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if (source instanceof MyDatePicker) {
            // This has the same categories as the chart list.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else if ((source instanceof JButton) | (source instanceof JLabel) | (source instanceof JToggleButton) | (source instanceof JCheckBox) | (source instanceof JRadioButton)) {
            // This is the only branch that offers Image (index 7). JCheckBox and JRadioButton
            // extend JToggleButton, so the toggle test already matches them. JButton and
            // JToggleButton share AbstractButton, but neither extends the other, so both tests are
            // needed.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node(Languages.DesignerTree3[1], "/DraleRa/Property/Images/Layout.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[2], "/DraleRa/Property/Images/Value.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[3], "/DraleRa/Property/Images/Function.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[4], "/DraleRa/Property/Images/Text.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[5], "/DraleRa/Property/Images/Font.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[6], "/DraleRa/Property/Images/BackColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[7], "/DraleRa/Property/Images/Image.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[8], "/DraleRa/Property/Images/ForeColor.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[9], "/DraleRa/Property/Images/Enable.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[10], "/DraleRa/Property/Images/Visible.png", ""),
                new TreeCellRender.Node(Languages.DesignerTree3[11], "/DraleRa/Property/Images/Wizard.png", "")
            };
        } else {
            // This is reached for any component no branch above matches, and for null. The label
            // is a literal rather than an entry of Languages.DesignerTree3, and only the Wizard
            // category is offered.
            return new TreeCellRender.Node[]{
                new TreeCellRender.Node("Screen Properties", "/DraleRa/Property/Images/Wizard.png", "")};
        }
    }

}
