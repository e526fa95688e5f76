package DraleRa.Property;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Finds a bean property by name, so that its property editor can be shown.
 */
public final class PropertyEditorHelper {

    /**
     * The descriptor of propertyName ("antialiasing", "gaugeFont" ...) of beanClass, or null when
     * the class has no such property.
     */
    public static PropertyDescriptor getProperty(Class<?> beanClass, String propertyName) {
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                if (property.getName().equals(propertyName)) return property;
            }
        } catch (IntrospectionException ex) {
        }
        return null;
    }
}
