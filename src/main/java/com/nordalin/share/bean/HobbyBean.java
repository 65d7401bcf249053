/*
 * One selectable choice with id and name, both settable.
 */
package com.nordalin.share.bean;

/** One choice of a multi-select grid (hobby, shopping or finance habit); equal by id and name. */
public class HobbyBean extends BaseEntity {
    private String category_id;
    private String name;

    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HobbyBean)) return false;
        HobbyBean other = (HobbyBean) o;
        // String.valueOf turns a null field into "null", so two beans with null ids compare equal
        // and no NullPointerException arises.
        return String.valueOf(category_id).equals(String.valueOf(other.category_id))
                && String.valueOf(name).equals(String.valueOf(other.name));
    }

    @Override
    public int hashCode() {
        // Hashes the id only, which stays consistent with equals. Equal beans share an id; same id
        // with different names merely collide.
        return String.valueOf(category_id).hashCode();
    }
}
