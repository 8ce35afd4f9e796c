/*
 * Holds the descriptive data of one cover as a mutable bean: a name, a code, a thing identifier, a
 * size, a position, a list of button metadata and a modification time, each read and written
 * through a plain getter and setter pair.
 */
package com.jalrilio.customers.pentair.scanandservice.model.cover;

import java.util.List;

public class Cover {

    private String name;
    private String ubCode;
    private String thingId;
    private Size size;
    private Position position;
    private List<ButtonMetadata> buttons;
    /**
     * Starts at 0 until set; this class does not fix the unit of the value.
     */
    private long lastModified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUbCode() {
        return ubCode;
    }

    public void setUbCode(String ubCode) {
        this.ubCode = ubCode;
    }

    public String getThingId() {
        return thingId;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public List<ButtonMetadata> getButtons() {
        return buttons;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getButtons.
     */
    public void setButtons(List<ButtonMetadata> buttons) {
        this.buttons = buttons;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Size, position and buttons are printed through their own toString, and null fields print as
     * null.
     */
    @Override
    public String toString() {
        return "Cover{" +
                "name='" + name + '\'' +
                ", ubCode='" + ubCode + '\'' +
                ", thingId='" + thingId + '\'' +
                ", size=" + size +
                ", position=" + position +
                ", buttons=" + buttons +
                ", lastModified=" + lastModified +
                '}';
    }
}
