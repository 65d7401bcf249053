/*
 * Carries a new name string in a public field.
 */
package com.nordalin.share.event;

public class NameChangeEvent {
    public String name;

    public NameChangeEvent(String name) {
        this.name = name;
    }
}
