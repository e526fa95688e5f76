package DraleRa.Property;

import DraleRa.Languages;
import DraleRa.Main;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal choice of the two parameters of the "Print" function, in the form the runtime's
 * Main.SendToPrinter reads them.
 * SelectedObject: "<screen display name>/<object name>", or "<screen display name>/" +
 * General[33] (the runtime's DesignerProperty[19], "Entire Screen") for the whole screen.
 * SelectedPrint: DesignerProperty[203] (the runtime's DesignerProperty[27], "Print to File":
 * save a PNG under Report Data), or "<printer name>/<dpi>/<orientation>" with the orientation of
 * java.awt.print.PageFormat, 1 portrait and 0 landscape.
 * The object and the printer can also be typed: the printers of the panel that runs the project
 * need not be those of this computer.
 */
public final class PrintDialog extends PropertyDialog {

    public String SelectedObject = "";
    public String SelectedPrint = "";
    private final JComboBox<String> screenCombo = new JComboBox<>();
    private final JComboBox<String> objectCombo = new JComboBox<>();
    private final JComboBox<String> printerCombo = new JComboBox<>();
    private final JComboBox<String> dpiCombo = new JComboBox<>(new String[]{"72", "150", "300", "600"});
    private final JRadioButton portraitRadio = new JRadioButton(Languages.General[31], true);
    private final JRadioButton landscapeRadio = new JRadioButton(Languages.General[32]);

    public PrintDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[196], modal);
        objectCombo.setEditable(true);
        printerCombo.setEditable(true);
        dpiCombo.setEditable(true);
        ButtonGroup group = new ButtonGroup();
        group.add(portraitRadio);
        group.add(landscapeRadio);
        screenCombo.addActionListener(evt -> FillObjects());
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        panel.add(new JLabel(Languages.General[27]));
        panel.add(screenCombo);
        panel.add(new JLabel(Languages.General[28]));
        panel.add(objectCombo);
        panel.add(new JLabel(Languages.General[29]));
        panel.add(printerCombo);
        panel.add(new JLabel(Languages.General[30]));
        panel.add(dpiCombo);
        panel.add(portraitRadio);
        panel.add(landscapeRadio);
        getContentPane().add(panel, BorderLayout.CENTER);
    }

    /**
     * Fills the lists from the project and this computer's printers and shows SelectedObject and
     * SelectedPrint.
     */
    public void SetCurrent() {
        String[] Parts = SelectedObject.split("/", -1);
        screenCombo.removeAllItems();
        for (Object Name : Main.ScreenNameList) screenCombo.addItem((String) Name);
        screenCombo.setSelectedItem(Parts[0]);
        objectCombo.setSelectedItem(Parts.length > 1 ? Parts[1] : Languages.General[33]);
        printerCombo.removeAllItems();
        printerCombo.addItem(Languages.DesignerProperty[203]);
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) printerCombo.addItem(service.getName());
        String[] Print = SelectedPrint.split("/", -1);
        if (Print.length > 2) {
            printerCombo.setSelectedItem(SelectedPrint.substring(0, SelectedPrint.lastIndexOf('/', SelectedPrint.lastIndexOf('/') - 1)));
            dpiCombo.setSelectedItem(Print[Print.length - 2]);
            landscapeRadio.setSelected("0".equals(Print[Print.length - 1]));
            portraitRadio.setSelected(!landscapeRadio.isSelected());
        }
        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * Lists "Entire Screen" and the objects that Main.ScreenObjects holds for the chosen screen.
     */
    private void FillObjects() {
        objectCombo.removeAllItems();
        objectCombo.addItem(Languages.General[33]);
        String ScreenName = null;
        for (Object o : Main.ScreenObjects) {
            String[] Row = (String[]) o;
            String[] NameAndProperty = Row[1].split(String.valueOf('\0'), -1);
            if ("Properties".equals(NameAndProperty[0]))
                ScreenName = NameAndProperty[1].split(String.valueOf('\1'), -1)[0].equals(screenCombo.getSelectedItem()) ? Row[0] : null;
            else if (Row[0].equals(ScreenName) && !"Group".equals(NameAndProperty[0]))
                objectCombo.addItem(NameAndProperty[0]);
        }
    }

    @Override
    void Enter() {
        if (screenCombo.getSelectedItem() == null || objectCombo.getSelectedItem() == null || printerCombo.getSelectedItem() == null) return;
        SelectedObject = screenCombo.getSelectedItem() + "/" + objectCombo.getSelectedItem();
        SelectedPrint = (String) printerCombo.getSelectedItem();
        if (!SelectedPrint.equals(Languages.DesignerProperty[203]))
            SelectedPrint += "/" + dpiCombo.getSelectedItem() + "/" + (portraitRadio.isSelected() ? 1 : 0);
        doClose(RET_OK);
    }
}
