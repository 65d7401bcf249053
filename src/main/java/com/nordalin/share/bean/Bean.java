/*
 * Groups the four filter menus of the task list, each as its own list: provinces as CityBean,
 * industries, sort orders and content types. A list is null unless filled.
 */
package com.nordalin.share.bean;

import java.util.List;

/**
 * 任务筛选菜单：城市、行业、排序、内容类型
 */
public class Bean extends BaseEntity {
    private List<CityBean> province;
    private List<CategoryBean> category;
    private List<OrderMethod> order_method;
    private List<ContextTypeBean> context_type;

    public List<CityBean> getProvince() {
        return province;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<OrderMethod> getOrder_method() {
        return order_method;
    }

    public List<ContextTypeBean> getContext_type() {
        return context_type;
    }
}
