/*
 * Pairs a parent category with the sub-category id and title copied from a company at
 * construction. The company must be non-null, and with no setters the values stay fixed
 * afterwards.
 */
package com.talrilix.eventsgi;

public class APICompanySubCategory {

    private APICompanyCategory parent;
    private int id;
    private String name;

    public APICompanyCategory getParent() {
        return parent;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Set the details of the sub-category from the APICompany object.
     */
    public APICompanySubCategory(APICompanyCategory category, APICompany company) {
        this.parent = category;
        this.id = company.getSubCategoryId();
        this.name = company.getSubCategoryTitle();
    }
}
