package DraleRa;

import DraleRa.Property.FunctionDialog;
import DraleRa.Property.PrintDialog;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;

/**
 * The function dialog of the project (Main.functionDialog): an alarm's on/off function or a
 * schedule's function, stored by the callers as Function\2Parameter1\2Parameter2. It is the
 * screen objects' FunctionDialog without the Mouse Down/Up choice, using the main window's
 * pickers, with a Clear button that returns an empty Function.
 */
public class ProjectFunctionDialog extends FunctionDialog {

    private final JButton clearButton = new JButton(Languages.General[5]);

    public ProjectFunctionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The Clear button takes the place of the event choice, which an alarm or schedule has not.
        jRadioButton2.setVisible(false);
        ((GroupLayout) getContentPane().getLayout()).replace(jRadioButton1, clearButton);
        clearButton.addActionListener(evt -> {
            Function = "";
            Parameter1 = "";
            Parameter2 = "";
            doClose(RET_OK);
        });
    }

    /**
     * Loads Function, Parameter1 and Parameter2 like FunctionDialog.SetSelectedFucntion, with the
     * script, report and screen lists as they are now; ClearVisible shows the Clear button (an
     * alarm's functions are optional).
     */
    public void SetSelectedFucntion(boolean ClearVisible) {
        tagDialog = Main.tagDialog;
        tagOrValueDialog = Main.tagOrValueDialog;
        if (printDialog == null) {printDialog = new PrintDialog(Main.MainForm, true);}
        FillLists();
        clearButton.setVisible(ClearVisible);
        Action = "";
        SetSelectedFucntion();
    }
}
