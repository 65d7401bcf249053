/*
 * Holds four lists of InformationPerfectBean: work, salary, worker and education, each read and
 * written through its own getter and setter. The education name also appears in
 * InformationPerfect_One_ListBean, but the two beans keep separate lists.
 */
package com.nordalin.share.bean;

import java.util.List;

public class InformationPerfect_Two_ListBean extends BaseEntity {

    private List<InformationPerfectBean> work;
    private List<InformationPerfectBean> salary;

    public List<InformationPerfectBean> getWork() {
        return work;
    }

    public void setWork(List<InformationPerfectBean> work) {
        this.work = work;
    }

    public List<InformationPerfectBean> getSalary() {
        return salary;
    }

    public void setSalary(List<InformationPerfectBean> salary) {
        this.salary = salary;
    }

    public List<InformationPerfectBean> getWorker() {
        return worker;
    }

    public void setWorker(List<InformationPerfectBean> worker) {
        this.worker = worker;
    }

    public List<InformationPerfectBean> getEducation() {
        return education;
    }

    public void setEducation(List<InformationPerfectBean> education) {
        this.education = education;
    }

    /**
     * These fields are declared below their accessors, and any list that is never set stays null.
     */
    private List<InformationPerfectBean> worker;
    private List<InformationPerfectBean> education;
}
