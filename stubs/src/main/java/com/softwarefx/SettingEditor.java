// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// The library's JavaBeans property editors, which the designer's chart and gauge dialogs show through
// PropertyDescriptor.createPropertyEditor. One editor serves every setting: its custom editor shows the
// setting as a tree of its parts (nested settings, lists and their elements) beside a table of the
// selected part's plain fields (text, numbers, true/false, enum names, colours as r,g,b). Add and Remove
// change a list, and every change is reported with the setting as the new value.
package com.softwarefx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class SettingEditor extends PropertyEditorSupport {

    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private final JTree tree = new JTree(root);
    private final JButton add = new JButton("Add"), remove = new JButton("Remove");
    private final List<Slot> slots = new ArrayList<>();
    private final AbstractTableModel table = new AbstractTableModel() {

        @Override
        public int getRowCount() {
            return slots.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Value";
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return column == 0 ? slots.get(row).name : text(slots.get(row).get());
        }

        @Override
        public void setValueAt(Object text, int row, int column) {
            Slot slot = slots.get(row);
            try {
                slot.set(parse(slot.type, (String) text, slot.get()));
            } catch (RuntimeException | IllegalAccessException e) {
                // Text that does not fit the field leaves it as it was.
                return;
            }
            changed();
        }
    };

    /** A part of the setting in the tree: the setting itself, a nested setting, a list or a list element. */
    private static class Part {

        final String label;
        final Object target;
        final Type type;

        Part(String label, Object target, Type type) {
            this.label = label;
            this.target = target;
            this.type = type;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /** A plain value in the table: a field of a part, or the whole setting when it is plain itself (no field). */
    private class Slot {

        final String name;
        final Object owner;
        final Field field;
        final Class<?> type;

        Slot(String name, Object owner, Field field, Class<?> type) {
            this.name = name;
            this.owner = owner;
            this.field = field;
            this.type = type;
        }

        Object get() {
            try {
                return field == null ? getValue() : field.get(owner);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object value) throws IllegalAccessException {
            if (field == null) {
                setValue(value);
            } else {
                field.set(owner, value);
            }
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }

    /** An edit inside the setting changes the setting's own object, which is handed on again. */
    private void changed() {
        listeners.firePropertyChange(new PropertyChangeEvent(this, "value", null, getValue()));
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        Object value = getValue();
        if (value == null) {
            // An adornment that is not set: the stand-in has none to offer.
            return new JLabel(" None");
        }
        root.setUserObject(new Part(value.getClass().getSimpleName(), value, value.getClass().getGenericSuperclass()));
        reload();
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(e -> select());
        tree.setSelectionRow(0);
        add.addActionListener(e -> add());
        remove.addActionListener(e -> remove());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(remove);
        JPanel panel = new JPanel(new BorderLayout());
        // The first child is only a heading, which a caller may hide.
        panel.add(new JLabel(" " + root.getUserObject()), BorderLayout.NORTH);
        JTable sheet = new JTable(table) {

            /** An enum field is chosen from its constants' names; one that may be empty also offers "". */
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                Slot slot = slots.get(row);
                if (!Enum.class.isAssignableFrom(slot.type)) {
                    return super.getCellEditor(row, column);
                }
                JComboBox<String> names = new JComboBox<>();
                if (slot.field != null) {
                    names.addItem("");
                }
                for (Object constant : (slot.type.isEnum() ? slot.type : slot.type.getSuperclass()).getEnumConstants()) {
                    names.addItem(((Enum<?>) constant).name());
                }
                return new DefaultCellEditor(names);
            }
        };
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(sheet));
        split.setDividerLocation(180);
        panel.add(split, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        panel.setPreferredSize(new Dimension(480, 360));
        panel.setSize(panel.getPreferredSize());
        return panel;
    }

    private static boolean plain(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class || type == Color.class
                || Number.class.isAssignableFrom(type) || Enum.class.isAssignableFrom(type) || EnumSet.class.isAssignableFrom(type);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isSynthetic() && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Parts under a part: the elements of a list, the lists and library objects among the fields of anything else. */
    private static void fill(DefaultMutableTreeNode node) {
        node.removeAllChildren();
        Object target = ((Part) node.getUserObject()).target;
        if (target instanceof List) {
            List<?> list = (List<?>) target;
            for (int i = 0; i < list.size(); i++) {
                Object element = list.get(i);
                node.add(new DefaultMutableTreeNode(new Part(i + ": " + element.getClass().getSimpleName(), element, null)));
            }
        } else if (!plain(target.getClass())) {
            for (Field field : fields(target.getClass())) {
                Object value;
                try {
                    value = field.get(target);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value instanceof List || value != null && !plain(value.getClass()) && value.getClass().getName().startsWith("com.softwarefx.")) {
                    node.add(new DefaultMutableTreeNode(new Part(field.getName(), value, field.getGenericType())));
                }
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            fill((DefaultMutableTreeNode) node.getChildAt(i));
        }
    }

    private void reload() {
        fill(root);
        ((DefaultTreeModel) tree.getModel()).reload();
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    private Part selected() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        return (Part) (node == null ? root : node).getUserObject();
    }

    private void select() {
        Part part = selected();
        slots.clear();
        if (plain(part.target.getClass())) {
            slots.add(new Slot("Value", null, null, part.target.getClass()));
        } else if (!(part.target instanceof List)) {
            for (Field field : fields(part.target.getClass())) {
                if (plain(field.getType())) {
                    slots.add(new Slot(field.getName(), part.target, field, field.getType()));
                }
            }
        }
        table.fireTableDataChanged();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        add.setEnabled(part.target instanceof List);
        remove.setEnabled(node != null && node.getParent() != null
                && ((Part) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).target instanceof List);
    }

    /** A new element like the list's last one, else of the list's declared element type. */
    @SuppressWarnings("unchecked")
    private void add() {
        Part part = selected();
        List<Object> list = (List<Object>) part.target;
        Class<?> type = !list.isEmpty() ? list.get(list.size() - 1).getClass()
                : part.type instanceof ParameterizedType && ((ParameterizedType) part.type).getActualTypeArguments()[0] instanceof Class
                ? (Class<?>) ((ParameterizedType) part.type).getActualTypeArguments()[0] : null;
        if (type == null) {
            return;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            list.add(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            return;
        }
        reload();
        changed();
    }

    private void remove() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        ((List<?>) ((Part) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).target).remove(selected().target);
        reload();
        changed();
    }

    private static String text(Object value) {
        if (value instanceof Color) {
            Color color = (Color) value;
            return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
        }
        String text = value == null ? "" : value.toString();
        return value instanceof EnumSet ? text.substring(1, text.length() - 1) : text;
    }

    /** The value that a text stands for in a field of the given type; an empty text clears what may be cleared. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(Class<?> type, String text, Object old) {
        text = text.trim();
        if (EnumSet.class.isAssignableFrom(type)) {
            EnumSet set = EnumSet.copyOf((EnumSet) old), all = EnumSet.complementOf(set);
            all.addAll(set);
            set.clear();
            for (String name : text.split("[,\\s]+")) {
                for (Object constant : all) {
                    if (((Enum) constant).name().equalsIgnoreCase(name)) {
                        set.add(constant);
                    }
                }
            }
            return set;
        }
        if (text.isEmpty() && !type.isPrimitive()) {
            return null;
        }
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
                throw new IllegalArgumentException(text);
            }
            return Boolean.valueOf(text);
        } else if (type == Color.class) {
            String[] rgb = text.split("\\s*,\\s*");
            return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
        }
        Class<?> enumType = type.isEnum() ? type : type.getSuperclass();
        for (Object constant : enumType.getEnumConstants()) {
            if (((Enum) constant).name().equalsIgnoreCase(text)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(text);
    }

    /**
     * The BeanInfo of a chart or gauge class: its properties as introspection finds them, those that the
     * library's own classes declare edited by a SettingEditor.
     */
    public static class Info extends SimpleBeanInfo {

        private final Class<?> beanClass;

        public Info(Class<?> beanClass) {
            this.beanClass = beanClass;
        }

        @Override
        public PropertyDescriptor[] getPropertyDescriptors() {
            try {
                PropertyDescriptor[] properties = Introspector.getBeanInfo(beanClass, Introspector.IGNORE_IMMEDIATE_BEANINFO).getPropertyDescriptors();
                for (PropertyDescriptor property : properties) {
                    if (property.getReadMethod() != null && property.getReadMethod().getDeclaringClass().getName().startsWith("com.softwarefx.")) {
                        property.setPropertyEditorClass(SettingEditor.class);
                    }
                }
                return properties;
            } catch (IntrospectionException e) {
                return null;
            }
        }
    }
}
