/*
 * Holds one page of a store listing, filled in through setters: the page information, then folders
 * and files kept in separate lists.
 */
package com.jalrilio.openbleam.services.store.data.response;

import com.jalrilio.openbleam.services.common.data.model.store.Resource;
import com.jalrilio.openbleam.services.common.data.response.Page;

import java.util.List;

/**
 * One page of a bucket's content: its folders and its files.
 */
public class ResourcesResponse {

    private Page page;
    private List<Resource> folders;
    private List<Resource> resources;

    /**
     * The no-argument constructor leaves every field null until its setter runs.
     */
    public ResourcesResponse() {
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setFolders(List<Resource> folders) {
        this.folders = folders;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }
}
