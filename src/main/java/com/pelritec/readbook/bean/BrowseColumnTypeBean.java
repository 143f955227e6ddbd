/*
 * Holds the list of columns, each an integer id with a title. The outer class and its nested type
 * are both Serializable, so the whole list can be written to a file and read back as one object
 * graph.
 */
package com.pelritec.readbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ximalaya operation/columns response; cached with FileUtil.saveObject in xmly_albumid.txt.
 */
public class BrowseColumnTypeBean implements Serializable {
    private List<ColumnsBean> columns;

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }

    /**
     * Must stay Serializable too, or writing the outer object fails once the list holds entries.
     * No serialVersionUID is declared, so changing fields can make an earlier saved file fail to
     * load.
     */
    public static class ColumnsBean implements Serializable {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
