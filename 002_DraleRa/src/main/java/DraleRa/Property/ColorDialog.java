package DraleRa.Property;

import DraleRa.Languages;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;

/**
 * Modal colour chooser. MyColor is the colour shown and chosen; "Default" returns null, which the
 * callers store as the empty colour that means the look-and-feel colour. MyOpaque is the opaque
 * flag of a background.
 */
public final class ColorDialog extends PropertyDialog {

    public Color MyColor;
    public boolean MyOpaque;
    private final JColorChooser chooser = new JColorChooser();
    private final JCheckBox opaqueCheckBox = new JCheckBox(Languages.DesignerProperty[25]);
    private final JButton defaultButton = new JButton(Languages.DesignerProperty[4]);

    public ColorDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[8], modal);
        defaultButton.addActionListener(evt -> {
            MyColor = null;
            MyOpaque = opaqueCheckBox.isSelected();
            doClose(RET_OK);
        });
        buttonPanel.add(opaqueCheckBox, 0);
        buttonPanel.add(defaultButton, 1);
        getContentPane().add(chooser, BorderLayout.CENTER);
        pack();
    }

    /**
     * Shows MyColor (white while it is null). WithOpaque shows the opaque box, set to MyOpaque:
     * true for a background, false for a foreground.
     */
    public void SetColor(boolean WithOpaque) {
        chooser.setColor(MyColor == null ? Color.white : MyColor);
        opaqueCheckBox.setVisible(WithOpaque);
        opaqueCheckBox.setSelected(MyOpaque);
        setLocationRelativeTo(getParent());
    }

    @Override
    void Enter() {
        MyColor = chooser.getColor();
        MyOpaque = opaqueCheckBox.isSelected();
        doClose(RET_OK);
    }
}
