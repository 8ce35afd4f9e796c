/*
 * Base for form fields that hold a value of type V. It adds a field name and mandatory and
 * read-only flags to the component type kept by BaseFormComponent. Subclasses fix V and the type,
 * as SelectPickerFormComponent does with String. After construction only the value can change,
 * through setValue.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

/**
 * Base class to manipulate editable form component
 */
public abstract class  EditableFormComponent<V> extends BaseFormComponent {

    /**
     * Field name
     */
    private String name;

    /**
     * Mandatory field
     */
    private boolean mandatory;

    /**
     * Readonly field
     */
    private boolean readOnly;

    /**
     * Field value
     */
    private V value;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    EditableFormComponent(FormComponentType formComponentType, String name, boolean mandatory, boolean readOnly,
                          V value) {
        super(formComponentType);
        this.name = name;
        this.mandatory = mandatory;
        this.readOnly = readOnly;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public V getValue() {
        return value;
    }

    /**
     * Does not check readOnly; callers must check isReadOnly themselves before changing the value.
     */
    public void setValue(V value) {
        this.value = value;
    }
}
