package SolneTix;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class ScreenHelper {

    public static void CreateRadioButton(Screen screen, String TypeName, String Property) {

        final JRadioButton radioButton;

        radioButton = new JRadioButton();
        radioButton.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (radioButton.getMnemonic() != 1) {
                    return;
                }
                ImageIcon ic = (ImageIcon) radioButton.getIcon();
                if (ic == null) return;
                String path = ic.getDescription();
                Image image = new ImageIcon(path).getImage(); // transform it
                Image scaled = image.getScaledInstance(radioButton.getWidth(), radioButton.getHeight(), java.awt.Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled); // transform it back
                ic.setDescription(path);
                radioButton.setIcon(ic);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        radioButton.setFocusPainted(false);
        radioButton.setBorder(null);
        radioButton.setMargin(new Insets(0, 0, 0, 0));
        radioButton.setText("Radio");
        radioButton.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = radioButton.getFont().getSize();
            fSize = fSize - 2;
            radioButton.setFont(radioButton.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            radioButton.setOpaque(false);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, radioButton, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JRadioButton", radioButton, arrOfThisProperty, arrOfValue);
                    break;
                case "BackImage":
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;
                case "Enable":
                    ScreenHelper.SetEnable(screen, radioButton, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, radioButton, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(radioButton);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, radioButton, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JRadioButton", radioButton, arrOfThisProperty, arrOfValue);
                    break;
                case "Text":
                    radioButton.setToolTipText(arrOfValue[0]);
                    radioButton.setText(SetText(screen, radioButton, arrOfThisProperty, arrOfValue));
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    if (!arrOfValue[0].equals("0") && !arrOfValue[0].equals("8"))
                        radioButton.setBorderPainted(true);
                    radioButton.setBorder(CreateBorder(radioButton, arrOfValue[0], 0));
                    radioButton.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    radioButton.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    radioButton.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    radioButton.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    break;
            }
        }

         /*---------------Parse Backimage value-------------*/
        if (BackImagearrOfThisProperty != null) {
            ScreenHelper.SetBackImage(screen, radioButton, BackImagearrOfThisProperty, BackImagearrOfValue);
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            radioButton.setSelected(Boolean.valueOf(Helper.RegisterComponent(radioButton, screen, "Value", "", arrOfValue[1], "", "")));
            if (Helper.LastTagIndex > -1) {
                final int TagIndex = Helper.LastTagIndex;
                EventQueue.invokeLater(() -> radioButton.addActionListener(evt -> {
                    if ((Main.PraimFaya) && Main.SetupData[29].equals("true"))
                        Hardware.SetBuzzerTime(100);
                    Helper.AddEvent(screen.ScreenDisplayName, radioButton.getName(), radioButton.getToolTipText(), Main.TagName[TagIndex], String.valueOf(radioButton.isSelected()));
                    Helper.SetTagValue(TagIndex, String.valueOf(radioButton.isSelected()));
                }));
            }
        }

        screen.addComponent(radioButton, Parent, Down, Up);

    } // CreateRadioButton

    public static void CreateComboBox(Screen screen, String TypeName, String Property) {

        JComboBox combo;

        combo = new JComboBox();
        combo.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = combo.getFont().getSize();
            fSize = fSize - 2;
            combo.setFont(combo.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            combo.setOpaque(true);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, combo, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JComboBox", combo, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    ScreenHelper.SetEnable(screen, combo, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, combo, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {

                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(combo);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, combo, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JComboBox", combo, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    combo.setBorder(CreateBorder(combo, arrOfValue[0], 0));
                    for (int i = 2; i < arrOfValue.length; i++)
                        combo.addItem(arrOfValue[i]);
                    break;
            }
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            Value = Helper.RegisterComponent(combo, screen, "Value", "", arrOfValue[1], "", "");

            int value = (int) (Math.round(Double.valueOf(Value)));
            if (value >= 0 && value < combo.getItemCount()) {
                combo.setSelectedIndex(value);
            }
            if (Helper.LastTagIndex > -1) {
                final int TagIndex = Helper.LastTagIndex;
                combo.addActionListener(evt -> {
                    JComboBox source = ((JComboBox) evt.getSource());
                    if (source.isPopupVisible()) {
                    if (String.valueOf(combo.getSelectedIndex()).equals(Main.TagValue[TagIndex]))
                        return;
                    Helper.AddEvent(screen.ScreenDisplayName, combo.getName(), (String) combo.getSelectedItem(), Main.TagName[TagIndex], String.valueOf(combo.getSelectedIndex()));
                    Helper.SetTagValue(TagIndex, String.valueOf(combo.getSelectedIndex()));
                }
                });
            }
        }

        screen.addComponent(combo, Parent, Down, Up);

    } // CreateComboBox

    public static void CreatePictureBox(Screen screen, String TypeName, String Property) {

        final JLabel label;

        label = new JLabel();
        label.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (label.getDisplayedMnemonic() != 1) {
                    return;
                }
                ImageIcon ic = (ImageIcon) label.getIcon();
                if (ic == null) return;
                String path = ic.getDescription();

                Image image = new ImageIcon(path).getImage(); // transform it
                Image scaled = image.getScaledInstance(label.getWidth(), label.getHeight(), java.awt.Image.SCALE_SMOOTH);
                ic = new ImageIcon(scaled); // transform it back
                ic.setDescription(path);
                label.setIcon(ic);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        label.setText("");
        label.setName(TypeName);
        if (!Main.OsWindows) {
            int fSize = label.getFont().getSize();
            fSize = fSize - 2;
            label.setFont(label.getFont().deriveFont((float) fSize));
        }
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            label.setOpaque(false);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;
        String[] BackImagearrOfThisProperty = null;
        String[] BackImagearrOfValue = null;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, label, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JLabel", label, arrOfThisProperty, arrOfValue);
                    break;
                case "BackImage":
                    BackImagearrOfThisProperty = arrOfThisProperty;
                    BackImagearrOfValue = arrOfValue;
                    break;

                case "Enable":
                    ScreenHelper.SetEnable(screen, label, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, label, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(label);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, label, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JLabel", label, arrOfThisProperty, arrOfValue);
                    break;
                case "Text":
                    label.setToolTipText(arrOfValue[0]);
                    label.setText(SetText(screen, label, arrOfThisProperty, arrOfValue));
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    label.setBorder(CreateBorder(label, arrOfValue[0], 0));
                    label.setHorizontalAlignment(GetHorAlign(Integer.valueOf(arrOfValue[1])));
                    label.setHorizontalTextPosition(GetHorAlign(Integer.valueOf(arrOfValue[2])));
                    label.setVerticalAlignment(GetVerAlign(Integer.valueOf(arrOfValue[3])));
                    label.setVerticalTextPosition(GetVerAlign(Integer.valueOf(arrOfValue[4])));
                    break;
            }
        }

         /*---------------Parse Backimage value-------------*/
        if (BackImagearrOfThisProperty != null) {
            ScreenHelper.SetBackImage(screen, label, BackImagearrOfThisProperty, BackImagearrOfValue);
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            Value = Helper.RegisterComponent(label, screen, "Value", label.getText(), arrOfValue[1], arrOfValue[4], arrOfValue[5]);
            label.setText(Value);
        }

        screen.addComponent(label, Parent, Down, Up);

    } // CreatePictureBox

    public static void CreateProgressBar(Screen screen, String TypeName, String Property) {

        JProgressBar progress;

        progress = new JProgressBar();
        UIManager.put("ProgressBar.cycleTime", 2000);
        progress.setStringPainted(true);
        progress.setFont(new Font("SansSerif", Font.PLAIN, 28));
        progress.setName(TypeName);
        if (!Property.contains("BackColor" + String.valueOf('\u0001')))
            progress.setOpaque(true);

        String Parent = "null";

        final String chr1 = String.valueOf('\u0001');
        final String chr2 = String.valueOf('\u0002');
        final String chr3 = String.valueOf('\u0003');

        String[] arrOfProperty = Property.split(chr1, -1);
        String[] arrOfValue, arrOfThisProperty;

        int Index;
        boolean Down = false;
        boolean Up = false;
        String Value = "";

        for (String Item : arrOfProperty) {
            arrOfThisProperty = Item.split(chr2, -1);
            arrOfValue = arrOfThisProperty[1].split(chr3, -1);
            switch (arrOfThisProperty[0]) {
                case "Layout":
                    SetLayout(screen, progress, arrOfValue);
                    Parent = arrOfValue[10];
                    break;
                case "BackColor":
                    SetBackColor(screen, "JProgressBar", progress, arrOfThisProperty, arrOfValue);
                    break;
                case "Enable":
                    ScreenHelper.SetEnable(screen, progress, arrOfThisProperty);
                    break;
                case "Visible":
                    ScreenHelper.SetVisible(screen, progress, arrOfThisProperty);
                    break;
                case "Function":
                    for (int i = 1; i < arrOfThisProperty.length; i++) {
                        arrOfValue = arrOfThisProperty[i].split(chr3, -1);
                        if (arrOfValue[0].equals(Languages.DesignerProperty[6]))
                            Down = true;
                        if (arrOfValue[0].equals(Languages.DesignerProperty[7]))
                            Up = true;
                        if (arrOfValue[1].equals(Languages.DesignerProperty[8])) {
                            Index = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + arrOfValue[2] + chr3 + Index;
                        } else if (arrOfValue[1].equals(Languages.DesignerProperty[9])) {
                            int Index1 = Helper.GetTagIndex(arrOfValue[2]);
                            int Index2 = Helper.GetTagIndex(arrOfValue[3]);
                            if (Index1 != -1 && Index2 != -1)
                                arrOfThisProperty[i] = arrOfValue[0] + chr3 + arrOfValue[1] + chr3 + Index1 + chr3 + Index2;
                        }
                    }
                    screen.FunctionObject.add(progress);
                    screen.FunctionObjectProperty.add(arrOfThisProperty);
                    break;
                case "Font":
                    SetFont(screen, progress, arrOfThisProperty, arrOfValue);
                    break;
                case "ForeColor":
                    SetForeColor(screen, "JProgressBar", progress, arrOfThisProperty, arrOfValue);
                    break;
                case "Value":
                    Value = arrOfThisProperty[1];
                    break;
                case "Style":
                    progress.setBorder(CreateBorder(progress, arrOfValue[0], 0));
                    progress.setOrientation(Integer.valueOf(arrOfValue[1]));
                    progress.setStringPainted(Boolean.valueOf(arrOfValue[2]));
                    progress.setIndeterminate(Boolean.valueOf(arrOfValue[3]));
                    break;
            }
        }

        if (!Value.equals("")) {
            arrOfValue = Value.split(chr3, -1);

            long rounded = Math.round(Double.valueOf(arrOfValue[2]));
            if (rounded < -1000000)
                progress.setMinimum(-1000000);
            else
                progress.setMinimum((int) rounded);

            rounded = Math.round(Double.valueOf(arrOfValue[3]));
            if (rounded > 1000000)
                progress.setMaximum(1000000);
            else
                progress.setMaximum((int) rounded);

            Value = Helper.RegisterComponent(progress, screen, "Value", "", arrOfValue[1], "", "");

            progress.setValue((int) (Math.round(Double.valueOf(Value))));
        }

        screen.addComponent(progress, Parent, Down, Up);

    } // CreateProgressBar
}
