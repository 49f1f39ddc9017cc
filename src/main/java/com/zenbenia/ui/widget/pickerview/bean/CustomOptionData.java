package com.zenbenia.ui.widget.pickerview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel item of the option picker: an id, the shown name, the bean it stands for and the items
 * of the next wheel.
 */
public class CustomOptionData {

    private String id;
    private String name;
    private Object data;
    private List<CustomOptionData> list = new ArrayList<>();

    public CustomOptionData() {
    }

    public CustomOptionData(String id, String name, Object data) {
        this.id = id;
        this.name = name;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    public List<CustomOptionData> getList() {
        return list;
    }

    public void setList(List<CustomOptionData> list) {
        this.list = list;
    }

    // The wheel shows the name.
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
