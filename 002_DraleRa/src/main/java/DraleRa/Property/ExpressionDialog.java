package DraleRa.Property;

import DraleRa.AlarmColorDialog;
import DraleRa.Helper;
import DraleRa.Languages;
import DraleRa.Main;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal picker for the operator that compares a tag with a value: "=", "<>", ">", ">=", "<" or
 * "<=", as the runtime's Helper compares them. A Boolean tag offers only "=" and "<>".
 */
public final class ExpressionDialog extends PropertyDialog {

    public String SelectedExpression;
    public String SelectedTagName;
    private final JList<String> jList1 = new JList<>();

    public ExpressionDialog(java.awt.Frame parent, boolean modal) {
        super(parent, Languages.DesignerProperty[10], modal);
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) Enter();
            }
        });
        getContentPane().add(new JScrollPane(jList1), BorderLayout.CENTER);
        setSize(220, 220);
    }

    /**
     * Lists the operators that fit the type of SelectedTagName and selects SelectedExpression.
     * Returns false, and the dialog is not to be shown, when the tag is not in Main.TagList (for
     * example the "select tag" text): there is then no type to compare with.
     */
    public boolean SetCurrentExpression() {
        int Index = Helper.TagListIndexOf(SelectedTagName);
        if (Index == -1) return false;
        String Type = ((String[]) Main.TagList.get(Index))[2];
        if ("Boolean".equals(Type)) jList1.setListData(new String[]{"=", "<>"});
        else jList1.setListData(new String[]{"=", "<>", ">", ">=", "<", "<="});
        jList1.setSelectedValue(ExpressionCheck(Type, SelectedExpression), true);
        setLocationRelativeTo(getParent());
        return true;
    }

    /**
     * The operator that stays valid for a tag of Type: the check of AlarmColorDialog.
     */
    public String ExpressionCheck(String Type, String Expression) {
        return AlarmColorDialog.ExpressionCheck(Type, Expression);
    }

    @Override
    void Enter() {
        if (jList1.getSelectedValue() == null) return;
        SelectedExpression = jList1.getSelectedValue();
        doClose(RET_OK);
    }
}
