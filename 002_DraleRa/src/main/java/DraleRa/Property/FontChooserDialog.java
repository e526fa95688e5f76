/*
 * The caller passes the current font to SetSelectedFont, shows the dialog and, after RET_OK, reads
 * GetSelectedFont. Any change to the family list, the style list or the size spinner rebuilds the
 * sample label's font from those three controls. The sample therefore always shows what
 * GetSelectedFont would return. Enter keeps the dialog open while no family is selected.
 */
package DraleRa.Property;

import DraleRa.Languages;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * Modal font chooser: family, style (the index is the Font style: plain, bold, italic, bold
 * italic) and size, with a sample.
 */
public final class FontChooserDialog extends PropertyDialog {

    /**
     * Lists the font families installed on this computer when the dialog is built.
     */
    private final JList<String> nameList = new JList<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    /**
     * Font.PLAIN is 0, BOLD is 1, ITALIC is 2 and BOLD|ITALIC is 3, so each row index is also the
     * style value.
     */
    private final JList<String> styleList = new JList<>(new String[]{"Plain", "Bold", "Italic", "Bold Italic"});
    /**
     * Starts at 12 and allows whole sizes from 1 to 500.
     */
    private final JSpinner sizeSpinner = new JSpinner(new SpinnerNumberModel(12, 1, 500, 1));
    private final JLabel sampleLabel = new JLabel("AaBbCcXxYyZz 0123", SwingConstants.CENTER);

    public FontChooserDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[30], modal);
        nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        nameList.addListSelectionListener(evt -> sampleLabel.setFont(GetSelectedFont()));
        styleList.addListSelectionListener(evt -> sampleLabel.setFont(GetSelectedFont()));
        sizeSpinner.addChangeListener(evt -> sampleLabel.setFont(GetSelectedFont()));
        JPanel panel = new JPanel(new GridLayout(1, 3, 5, 5));
        panel.add(Titled(new JScrollPane(nameList), 31));
        panel.add(Titled(new JScrollPane(styleList), 32));
        JPanel sizePanel = new JPanel(new BorderLayout());
        sizePanel.add(sizeSpinner, BorderLayout.NORTH);
        panel.add(Titled(sizePanel, 33));
        sampleLabel.setPreferredSize(new java.awt.Dimension(400, 80));
        JPanel content = new JPanel(new BorderLayout());
        content.add(panel, BorderLayout.CENTER);
        content.add(Titled(sampleLabel, 34), BorderLayout.SOUTH);
        getContentPane().add(content, BorderLayout.CENTER);
        // Uses a fixed size instead of pack, so long family names do not widen the dialog.
        setSize(520, 400);
    }

    /**
     * Replaces any existing border with a titled one, such as the scroll pane's own border. It
     * returns the same component so it can be added inline.
     */
    private static JComponent Titled(JComponent c, int Text) {
        c.setBorder(BorderFactory.createTitledBorder(Languages.DesignerProperty[Text]));
        return c;
    }

    /**
     * Shows font and centres the dialog on its owner.
     */
    public void SetSelectedFont(Font font) {
        // A family that is not installed here leaves the list selection as it was, which may be a
        // family chosen in an earlier use of the dialog.
        nameList.setSelectedValue(font.getFamily(), true);
        styleList.setSelectedIndex(font.getStyle());
        sizeSpinner.setValue(font.getSize());
        setLocationRelativeTo(getParent());
    }

    public Font GetSelectedFont() {
        // With no style selected, the index is -1, and Math.max turns it into 0, which is plain.
        // With no family selected, the name passed is null.
        return new Font(nameList.getSelectedValue(), Math.max(styleList.getSelectedIndex(), 0), (Integer) sizeSpinner.getValue());
    }

    @Override
    void Enter() {
        // Without a family no font can be built, so OK does nothing.
        if (nameList.getSelectedValue() == null) return;
        doClose(RET_OK);
    }
}
