/*
 * Carries nine lists of InformationPerfectBean, one for each named category from education to
 * weight, each stored and returned as given through a getter and setter pair. No list is created
 * by default, so each getter returns null until its setter runs. The getters return the same list
 * object the setter received, so edits to that list show in this bean.
 */
package com.nordalin.share.bean;

import java.util.List;

public class InformationPerfect_One_ListBean extends BaseEntity {

    /*education/travel/child/home/marry/age/gender/tall/weight*/

    private List<InformationPerfectBean> education;
    private List<InformationPerfectBean> travel;
    private List<InformationPerfectBean> child;
    private List<InformationPerfectBean> home;
    private List<InformationPerfectBean> marry;
    /**
     * Age, tall and weight are lists of InformationPerfectBean like the others, so their entries
     * carry manage and manage_id text rather than numbers.
     */
    private List<InformationPerfectBean> age;
    private List<InformationPerfectBean> gender;
    private List<InformationPerfectBean> tall;
    private List<InformationPerfectBean> weight;

    /**
     * Each accessor touches only its own field, so setting one category leaves the other eight
     * unchanged.
     */
    public List<InformationPerfectBean> getEducation() {
        return education;
    }

    public void setEducation(List<InformationPerfectBean> education) {
        this.education = education;
    }

    public List<InformationPerfectBean> getTravel() {
        return travel;
    }

    public void setTravel(List<InformationPerfectBean> travel) {
        this.travel = travel;
    }

    public List<InformationPerfectBean> getChild() {
        return child;
    }

    public void setChild(List<InformationPerfectBean> child) {
        this.child = child;
    }

    public List<InformationPerfectBean> getHome() {
        return home;
    }

    public void setHome(List<InformationPerfectBean> home) {
        this.home = home;
    }

    public List<InformationPerfectBean> getMarry() {
        return marry;
    }

    public void setMarry(List<InformationPerfectBean> marry) {
        this.marry = marry;
    }

    public List<InformationPerfectBean> getAge() {
        return age;
    }

    public void setAge(List<InformationPerfectBean> age) {
        this.age = age;
    }

    public List<InformationPerfectBean> getGender() {
        return gender;
    }

    public void setGender(List<InformationPerfectBean> gender) {
        this.gender = gender;
    }

    public List<InformationPerfectBean> getTall() {
        return tall;
    }

    public void setTall(List<InformationPerfectBean> tall) {
        this.tall = tall;
    }

    public List<InformationPerfectBean> getWeight() {
        return weight;
    }

    public void setWeight(List<InformationPerfectBean> weight) {
        this.weight = weight;
    }
}
