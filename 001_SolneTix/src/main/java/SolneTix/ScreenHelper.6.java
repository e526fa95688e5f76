package SolneTix;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.plaf.basic.BasicSpinnerUI;

public class ScreenHelper {

    public static void CreateScrollBar(Screen d, String TypeName, String Property) {
        JScrollBar scroll = new JScrollBar();
        if (!Property.contains("BackColor" + String.valueOf('\u0001'))) {
            scroll.setOpaque(true);
        }
        scroll.setName(TypeName);
        scroll.setOrientation(0);
        String Parent = "null";
        // Properties are separated by \u0001, a property's parts by \u0002 and its values by \u0003
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, scroll, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JScrollBar", scroll, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, scroll, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, scroll, arrOfThisProperty);
                    break;
                case "Function": {
                    // Replace tag names by tag indexes
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2]
                                        + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3
                                        + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(scroll);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    scroll.setBorder(CreateBorder(scroll, arrOfValue[0], 0));
                    scroll.setOrientation(Integer.valueOf(arrOfValue[1]));
                    scroll.setUnitIncrement(Integer.valueOf(arrOfValue[2]));
                    scroll.setBlockIncrement(Integer.valueOf(arrOfValue[3]));
                    break;
                default:
                    break;
            }
        }
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            long Bound = Math.round(Double.valueOf(arrOfValue[2]).doubleValue());
            if (Bound < -1000000L) {
                scroll.setMinimum(-1000000);
            } else {
                scroll.setMinimum((int) Bound);
            }
            Bound = Math.round(Double.valueOf(arrOfValue[3]).doubleValue());
            if (Bound > 1000000L) {
                scroll.setMaximum(1000000);
            } else {
                scroll.setMaximum((int) Bound + 10);
            }
            Value = Helper.RegisterComponent(scroll, d, "Value", "", arrOfValue[1], "", "");
            scroll.setValue((int) Math.round(Double.valueOf(Value).doubleValue()));
            if (Helper.LastTagIndex >= -1) {
                int Index = Helper.LastTagIndex;
                scroll.addAdjustmentListener(evt -> {
                    if (evt.getValueIsAdjusting()) {
                        return;
                    }
                    if (!scroll.isEnabled()) {
                        return;
                    }
                    if (String.valueOf(scroll.getValue()).equals(Main.TagValue[Index])) {
                        return;
                    }
                    Helper.AddEvent(d.ScreenDisplayName, scroll.getName(), "", Main.TagName[Index],
                            String.valueOf(scroll.getValue()));
                    Helper.SetTagValue(Index, String.valueOf(scroll.getValue()));
                });
            }
        }
        d.addComponent(scroll, Parent, Down, Up);
    }

    public static void CreateSlider(Screen d, String TypeName, String Property) {
        JSlider slider = new JSlider();
        if (!Property.contains("BackColor" + String.valueOf('\u0001'))) {
            slider.setOpaque(false);
        }
        slider.setName(TypeName);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        boolean Style = false;
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, slider, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSlider", slider, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, slider, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, slider, arrOfThisProperty);
                    break;
                case "Function": {
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2]
                                        + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3
                                        + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(slider);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font":
                    SetFont(d, slider, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JSlider", slider, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    Style = true;
                    slider.setBorder(CreateBorder(slider, arrOfValue[0], 0));
                    slider.setOrientation(Integer.valueOf(arrOfValue[1]));
                    slider.setMinorTickSpacing(Integer.valueOf(arrOfValue[2]));
                    slider.setMajorTickSpacing(Integer.valueOf(arrOfValue[3]));
                    slider.setPaintLabels(Boolean.valueOf(arrOfValue[4]));
                    slider.setPaintTrack(Boolean.valueOf(arrOfValue[5]));
                    slider.setPaintTicks(Boolean.valueOf(arrOfValue[6]));
                    break;
                default:
                    break;
            }
        }
        // Default look when no style was given
        if (!Style) {
            slider.setOrientation(0);
            slider.setMinorTickSpacing(5);
            slider.setMajorTickSpacing(20);
            slider.setPaintLabels(true);
            slider.setPaintTicks(true);
            slider.setPaintTrack(true);
        }
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            slider.setMinimum((int) Math.round(Double.valueOf(arrOfValue[2]).doubleValue()));
            slider.setMaximum((int) Math.round(Double.valueOf(arrOfValue[3]).doubleValue()));
            Value = Helper.RegisterComponent(slider, d, "Value", "", arrOfValue[1], "", "");
            slider.setValue((int) Math.round(Double.valueOf(Value).doubleValue()));
            if (Helper.LastTagIndex >= -1) {
                int Index = Helper.LastTagIndex;
                slider.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseReleased(MouseEvent evt) {
                        if (!slider.isEnabled()) {
                            return;
                        }
                        if (String.valueOf(slider.getValue()).equals(Main.TagValue[Index])) {
                            return;
                        }
                        Helper.AddEvent(d.ScreenDisplayName, slider.getName(), "", Main.TagName[Index],
                                String.valueOf(slider.getValue()));
                        Helper.SetTagValue(Index, String.valueOf(slider.getValue()));
                    }
                });
            }
        }
        d.addComponent(slider, Parent, Down, Up);
    }

    // Forwards colour, font and opacity changes of the spinner to its editor
    static void AddPropertyChange(JSpinner spinner) {
        spinner.addPropertyChangeListener("background", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            editor.setBackground((Color) evt.getNewValue());
            editor.getTextField().setBackground((Color) evt.getNewValue());
        });
        spinner.addPropertyChangeListener("foreground", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            editor.getTextField().setForeground((Color) evt.getNewValue());
        });
        spinner.addPropertyChangeListener("font", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            if (!Main.OsWindows) {
                int fSize = ((Font) evt.getNewValue()).getSize() - 2;
                editor.getTextField().setFont(((Font) evt.getNewValue()).deriveFont((float) fSize));
            } else {
                editor.getTextField().setFont((Font) evt.getNewValue());
            }
        });
        spinner.addPropertyChangeListener("opaque", evt -> {
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
            editor.setOpaque((Boolean) evt.getNewValue());
            editor.getTextField().setOpaque((Boolean) evt.getNewValue());
        });
    }

    public static void CreateSpinner(Screen d, String TypeName, String Property) {
        JSpinner spinner = new JSpinner();
        spinner.setName(TypeName);
        spinner.setModel(new SpinnerNumberModel(0.0, 0.0, 100.0, 1.0));
        spinner.setUI(new MySpinnerUI());
        if (!Property.contains("BackColor" + String.valueOf('\u0001'))) {
            spinner.setOpaque(false);
        }
        AddPropertyChange(spinner);
        String Parent = "null";
        String chr1 = String.valueOf('\u0001');
        String chr2 = String.valueOf('\u0002');
        String chr3 = String.valueOf('\u0003');
        String[] arrOfProperty = Property.split(chr1, -1);
        boolean Down = false;
        boolean Up = false;
        String Value = "";
        for (String arrOfProperty1 : arrOfProperty) {
            String[] arrOfThisProperty = arrOfProperty1.split(chr2, -1);
            String[] arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(d, spinner, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    SetEnable(d, spinner, arrOfThisProperty);
                    break;
                case "Visible":
                    SetVisible(d, spinner, arrOfThisProperty);
                    break;
                case "Function": {
                    for (int j = 1; j < arrOfThisProperty.length; j++) {
                        arrOfValue = arrOfThisProperty[j].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6])) {
                            Down = true;
                        }
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7])) {
                            Up = true;
                        }
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            int Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2]
                                        + chr3 + Index;
                            }
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1) {
                                arrOfThisProperty[j] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3
                                        + Index2;
                            }
                        }
                    }
                    d.FunctionObject.add(spinner);
                    d.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                }
                case "Font":
                    SetFont(d, spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(d, "JSpinner", spinner, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style": {
                    spinner.setBorder(CreateBorder(spinner, arrOfValue[0], 0));
                    SpinnerNumberModel jspm = (SpinnerNumberModel) spinner.getModel();
                    jspm.setStepSize(Double.valueOf(arrOfValue[1]));
                    break;
                }
                default:
                    break;
            }
        }
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setName("SpinnerTextField");
        if (!Value.equals("")) {
            String[] arrOfValue = Value.split(chr3, -1);
            JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
            DecimalFormat format = editor.getFormat();
            format.setMinimumFractionDigits(Integer.valueOf(arrOfValue[4]));
            format.setMaximumFractionDigits(Integer.valueOf(arrOfValue[4]));
            SpinnerNumberModel jspm = (SpinnerNumberModel) spinner.getModel();
            jspm.setMinimum(Double.valueOf(arrOfValue[2]));
            jspm.setMaximum(Double.valueOf(arrOfValue[3]));
            Value = Helper.RegisterComponent(spinner, d, "Value", "0", arrOfValue[1], arrOfValue[4], "");
            spinner.setValue(Double.valueOf(Value));
            if (Helper.LastTagIndex >= -1) {
                int Index = Helper.LastTagIndex;
                spinner.addChangeListener(evt -> {
                    if (!spinner.isEnabled()) {
                        return;
                    }
                    // Round the value to what the tag type can hold
                    String NewValue = Helper.GetValueFromDouble(Main.TagType[Index], (Double) spinner.getValue());
                    if (!spinner.getValue().equals(Double.valueOf(NewValue))) {
                        spinner.setValue(Double.valueOf(NewValue));
                    } else {
                        if (NewValue.equals(Main.TagValue[Index])) {
                            spinner.getParent().requestFocus();
                            return;
                        }
                        Helper.AddEvent(d.ScreenDisplayName, spinner.getName(), "", Main.TagName[Index], NewValue);
                        Helper.SetTagValue(Index, NewValue);
                    }
                });
                ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        // Escape or Enter leaves the editor
                        if (evt.getKeyCode() == 27 || evt.getKeyCode() == 10) {
                            spinner.getParent().requestFocus();
                        }
                    }
                });
                if (Main.onScreenKeyboard != null) {
                    boolean Downn = Down;
                    Down = false;
                    ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent evt) {
                            if (spinner.isEnabled()) {
                                try {
                                    if (Downn) {
                                        d.MousePressed(evt);
                                    }
                                    Main.onScreenKeyboard.SetValue(null, ((JTextField) evt.getComponent()).getText());
                                    Main.onScreenKeyboard.setVisible(true);
                                    // Commit with Enter or cancel with Escape
                                    if (Main.onScreenKeyboard.getReturnStatus() == 1) {
                                        ((JTextField) evt.getComponent()).setText(Main.onScreenKeyboard.ReturnValue);
                                        ((JTextField) evt.getComponent()).requestFocus();
                                        Robot r = new Robot();
                                        r.keyPress(10);
                                        r.keyRelease(10);
                                    } else {
                                        ((JTextField) evt.getComponent()).requestFocus();
                                        Robot r = new Robot();
                                        r.keyPress(27);
                                        r.keyRelease(27);
                                    }
                                } catch (AWTException ex) {
                                    Helper.showMsgDialog(ex.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        }
        if (Down) {
            ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    d.MousePressed(evt);
                }
            });
        }
        if (Up) {
            ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    d.MouseReleased(evt);
                }
            });
        }
        d.addComponent(spinner, Parent, Down, Up);
    }

    static class MySpinnerUI  extends BasicSpinnerUI {

        @Override
            protected Component createNextButton() {
                JButton btnUp           = (JButton) super.createNextButton();
                btnUp.addActionListener((ActionEvent ae) -> {
                    spinner.getParent().requestFocus();
                });
                return btnUp;
            }

            @Override
            protected Component createPreviousButton() {
                JButton btnDown         = (JButton) super.createPreviousButton();
                btnDown.addActionListener((ActionEvent ae) -> {
                    spinner.getParent().requestFocus();
                });
                return btnDown;
            }
    }
}
