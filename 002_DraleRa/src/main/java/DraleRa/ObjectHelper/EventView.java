/*
 * Shows a read-only, eight-column event table in a scroll pane that fills an etched panel, and
 * copies the panel's enabled state, background, foreground and font onto the table through
 * property change listeners set up in the constructor. Columns are hidden by pinning their width
 * to zero and shown by widening them again; the visibility and fit methods read those widths back
 * instead of keeping separate state. Presses, releases, moves, drags, enter and exit events on the
 * scroll pane are re-dispatched to the panel so its own mouse listeners receive them.
 */
package DraleRa.ObjectHelper;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class EventView extends JPanel {

    /**
     * Creates new form EventView
     */
    public EventView() {
        // initComponents must run first, since every listener and method below uses the table and
        // scroll pane it creates.
        initComponents();

        // With user reordering off, the column indexes used by the visibility and name methods
        // match the header order on screen.
        jTable1.getTableHeader().setReorderingAllowed(false);

        // Any new value whose text is not "true" disables the table, so the table follows the
        // panel's enabled state.
        addPropertyChangeListener("enabled",
                new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                if ("true".equals((evt.getNewValue()).toString())) {
                    jTable1.setEnabled(true);
                } else {
                    jTable1.setEnabled(false);
                }
            }
        });

        addPropertyChangeListener("background",
                new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTable1.setBackground((Color) (evt.getNewValue()));
                jTable1.setSelectionBackground((Color) (evt.getNewValue()));
                JTableHeader header = jTable1.getTableHeader();
                header.setBackground((Color) (evt.getNewValue()));

                // A new header renderer carrying the colour is built on each change and shared by
                // every column, replacing whatever renderer they had.
                DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
                headerRenderer.setBackground((Color) (evt.getNewValue()));

                for (int i = 0; i < jTable1.getModel().getColumnCount(); i++) {
                    jTable1.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                }
                jScrollPane1.setBackground((Color) (evt.getNewValue()));
            }
        });

        addPropertyChangeListener("foreground",
                new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTable1.setForeground((Color) (evt.getNewValue()));
                jTable1.setSelectionForeground((Color) (evt.getNewValue()));
                JTableHeader header = jTable1.getTableHeader();
                header.setForeground((Color) (evt.getNewValue()));
            }
        });

        addPropertyChangeListener("font",
                new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTable1.setFont((Font) (evt.getNewValue()));
                JTableHeader header = jTable1.getTableHeader();
                header.setFont((Font) (evt.getNewValue()));
                // Row height follows the font's line height so rows grow or shrink with the font;
                // e.g. a metrics height of 17 gives 17-pixel rows.
                jTable1.setRowHeight(EventView.this.getFontMetrics((Font) (evt.getNewValue())).getHeight());
            }
        });
    }

    /**
     * A column counts as visible when its current width is above zero; the rest keep Java's
     * default false, e.g. widths 80, 0, 120 give true, false, true.
     */
    public boolean[] GetColumnVisible() {
        TableColumnModel tcm = jTable1.getColumnModel();
        boolean[] Result;
        Result = new boolean[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++) {
            if (tcm.getColumn(j).getWidth() > 0) {
                Result[j] = true;
            }
        }
        return Result;
    }

    /**
     * Showing undoes a hide by restoring a 5-pixel minimum, requesting 2000 pixels and allowing
     * resizing; hiding first widens the other visible columns, then pins this one to zero. An
     * out-of-range Column throws from getColumn.
     */
    public void SetColumnVisible(int Column, boolean Value) {
        TableColumnModel tcm = jTable1.getColumnModel();

        if (Value) {
            tcm.getColumn(Column).setMinWidth(5);
            tcm.getColumn(Column).setPreferredWidth(2000);
            tcm.getColumn(Column).setWidth(2000);
            tcm.getColumn(Column).setResizable(true);
        } else {
            // Set All other Width to maximum
            for (int j = 0; j < tcm.getColumnCount(); j++) {
                // Zero width marks an already hidden column, so those stay hidden.
                if (tcm.getColumn(j).getWidth() > 0) {
                    tcm.getColumn(j).setPreferredWidth(jTable1.getWidth());
                    tcm.getColumn(j).setWidth(jTable1.getWidth());
                }
            }
            // The minimum must drop to zero before the width calls, because TableColumn clamps the
            // preferred width to the minimum; turning resizing off stops a user dragging the
            // hidden column open.
            tcm.getColumn(Column).setMinWidth(0);
            tcm.getColumn(Column).setPreferredWidth(0);
            tcm.getColumn(Column).setWidth(0);
            tcm.getColumn(Column).setResizable(false);
        }
    }

    /**
     * Visibility here is judged by preferred width, which SetColumnVisible keeps at zero for
     * hidden columns; e.g. a 366-pixel panel with 4 visible columns gives each 91 pixels, and
     * integer division leaves 2 pixels unassigned.
     */
    public void SetFitColumn() {
        TableColumnModel tcm = jTable1.getColumnModel();

        int VisibleColumn = 0;
        // First Count Visible Column
        for (int j = 0; j < tcm.getColumnCount(); j++) {
            if (tcm.getColumn(j).getPreferredWidth() > 0) {
                VisibleColumn++;
            }
        }
        // With no visible column there is nothing to size, and returning here also avoids a
        // division by zero.
        if (VisibleColumn == 0) {
            return;
        }
        // Share the panel width evenly among visible columns
        int ColumnWidth = (int) (this.getWidth() / VisibleColumn);
        for (int j = 0; j < tcm.getColumnCount(); j++) {
            if (tcm.getColumn(j).getPreferredWidth() > 0) {
                tcm.getColumn(j).setPreferredWidth(ColumnWidth);
                tcm.getColumn(j).setWidth(ColumnWidth);
            }
        }
    }

    /**
     * Names come back in column model order; each header value must be a String, which holds for
     * the initial headers and for those set by SetColumnName.
     */
    public String[] GetColumnName() {
        TableColumnModel tcm = jTable1.getColumnModel();
        String[] Result;
        Result = new String[tcm.getColumnCount()];
        for (int j = 0; j < tcm.getColumnCount(); j++) {
            Result[j] = (String)tcm.getColumn(j).getHeaderValue();
        }
        return Result;
    }

    /**
     * Only the header text changes, not the model's column name; the header is repainted so the
     * new text shows at once.
     */
    public void SetColumnName(int column, String Value) {

        JTableHeader th = jTable1.getTableHeader();
        TableColumnModel tcm = jTable1.getColumnModel();

        tcm.getColumn(column).setHeaderValue(Value);
        th.repaint();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the scroll pane and table, wires the scroll pane's mouse listeners to the
        // forwarding handlers below, installs the table model and lays out the panel.
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jScrollPane1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseMoved(evt);
            }
        });
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jScrollPane1MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseReleased(evt);
            }
        });

        // The model starts with three sample rows; getColumnClass reports Integer for the first
        // column and String for the rest, and isCellEditable returns false for all eight, so no
        // cell can be edited. Both index their arrays by column, so valid indexes are 0 to 7.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {new Integer(0), "17.02.1999 08:00:00", "Admin", "Main", "Button 0", "Pump Start", "Tag_1", "true"},
                    {new Integer(1), "12.08.2006 19:00:00", "Admin", "Main", "Button 1", "Pump Stop", "Tag_1", "false"},
                    {new Integer(2), "15.01.2016 13:00:00", "Admin", "Main", "Button 2", "Emergency", "Tag_2", "true"}
                },
                new String [] {
                    "Event No", "Date Time", "User", "Screen", "Object", "Info", "Tag", "Value"
                }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane stretches in both directions with no upper limit, preferring 366 by 196
        // pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
        );
    }

    // Mouse events on the scroll pane are forwarded to its parent
    private void jScrollPane1MousePressed(java.awt.event.MouseEvent evt) {
        // Changing the source makes getComponent return the panel, so dispatchEvent hands the same
        // event object to the panel's listeners; the five handlers below repeat this step.
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void jScrollPane1MouseReleased(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void jScrollPane1MouseEntered(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void jScrollPane1MouseExited(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void jScrollPane1MouseDragged(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    private void jScrollPane1MouseMoved(java.awt.event.MouseEvent evt) {
        evt.setSource(evt.getComponent().getParent());
        evt.getComponent().dispatchEvent(evt);
    }

    // Variables declaration
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
}
